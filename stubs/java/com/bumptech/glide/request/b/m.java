// Stand-in for Glide 3's Target under its obfuscated name: where a request puts its result (the
// stand-in only loads into ImageViews, so the app never needs a member of it).
package com.bumptech.glide.request.b;

public interface m<R> {
}
