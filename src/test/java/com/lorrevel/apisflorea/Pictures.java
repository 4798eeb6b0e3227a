package com.lorrevel.apisflorea;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

/** Test helper: what Glide shows on an ImageView. */
public final class Pictures {

    /**
     * The picture Glide has set on the view, or null when it shows none (nothing, a placeholder or an
     * error image). While Glide cross-fades from the view's last drawable, it is the picture faded in;
     * a picture Glide has wrapped to keep it square (SquaringDrawable) is unwrapped.
     */
    public static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        drawable = drawable == null ? null : drawable.getCurrent();
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
    }
}
