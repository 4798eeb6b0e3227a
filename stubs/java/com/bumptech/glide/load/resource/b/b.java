// Stand-in for Glide 3's GlideDrawable under its obfuscated name: the drawable that the loader hands
// to a listener and sets on the view (the loaded, transformed Bitmap).
package com.bumptech.glide.load.resource.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class b extends BitmapDrawable {

    public b(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
