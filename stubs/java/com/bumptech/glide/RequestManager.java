// Stand-in for Glide 3's RequestManager (its name is not used by the app): starts a request for a
// model (an http/https URL or file path String, a File, or a drawable resource id).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** load(model) */
    public <T> DrawableRequestBuilder<T> a(T model) {
        return new DrawableRequestBuilder<T>(context, model);
    }
}
