/*
 * Shrinks a picture file in two passes. A power-of-two sample size is applied while decoding, then
 * an exact scale makes the picture fit maxW x maxH. The result is saved as a JPEG at quality 80
 * under a time-stamped name.
 */
package com.lorrevel.apisflorea.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageCompressUtil {

    /**
     * Decodes srcPath scaled to fit maxW x maxH (aspect kept) and writes it as JPEG into destDir.
     *
     * @return the written file, or null when the image cannot be read or written
     */
    public static File compress(String srcPath, String destDir, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions and allocates no pixels; unreadable input
        // leaves them at 0 or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving again would still reach maxW or maxH. For 4000x3000
        // into 1000x1000: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, then 500 and 375 stop it,
        // and the decode is 1000x750.
        while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        // The scale never enlarges. In the example above it is min(1, min(1000/1000, 1000/750)) =
        // 1, so no rescale happens.
        float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, …) keeps each side at least one pixel after rounding.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The sampled bitmap is recycled as soon as the scaled copy exists, to free its memory
            // early.
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(destDir);
        // mkdirs' result is not checked; an unwritable folder surfaces below as the
        // FileOutputStream's IOException, which returns null.
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on every path out of the try, including success.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
