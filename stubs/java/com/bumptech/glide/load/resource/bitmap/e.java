// Stand-in for Glide 3's BitmapTransformation under its obfuscated name.
// To write one: extend this class, call super(context) and implement
//     protected Bitmap transform(Bitmap toTransform, int outWidth, int outHeight)
// returning the transformed Bitmap (a new one or toTransform itself). outWidth/outHeight are the
// override size when one is set, else the target view's size once laid out, else the Bitmap's size.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.f;

public abstract class e implements f<Bitmap> {

    public e(Context context) {
    }

    @Override
    public final Bitmap a(Bitmap resource, int outWidth, int outHeight) {
        return transform(resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
