// Stand-in for Glide 3's RequestListener under its obfuscated name. Returning true from either
// method tells the loader that the listener has handled the view itself.
package com.bumptech.glide.request;

import com.bumptech.glide.request.b.m;

public interface e<T, R> {
    /** onException */
    boolean a(Exception e, T model, m<R> target, boolean isFirstResource);

    /** onResourceReady */
    boolean a(R resource, T model, m<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
