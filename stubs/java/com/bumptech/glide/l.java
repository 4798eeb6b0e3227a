// Stand-in for Glide 3's Glide class under its obfuscated name: the entry points of a small image
// loader (see DrawableRequestBuilder) that loads a URL, a file or a resource into an ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class l {

    /** with(Context) */
    public static RequestManager c(Context context) {
        return new RequestManager(context);
    }

    /** with(Activity) */
    public static RequestManager a(Activity activity) {
        return new RequestManager(activity);
    }
}
