// Stand-in for Glide 3's DrawableTypeRequest / DrawableRequestBuilder (names not used by the app):
// a small image loader. The model (http/https URL or file path String, File, or drawable resource
// id) is read and decoded on a background thread, transformed, and set on the ImageView on the main
// thread. Loaded images are kept in a memory cache (as Glide does), so a view bound again gets its
// image at once.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.b.b;
import com.bumptech.glide.request.b.m;
import com.bumptech.glide.request.e;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DrawableRequestBuilder<T> {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The latest request of each view (main thread only): an older one that finishes later is dropped. */
    private static final Map<ImageView, DrawableRequestBuilder<?>> CURRENT = new WeakHashMap<>();

    /** Loaded images by request (main thread only). */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final int CENTER_CROP = 1;
    private static final int FIT_CENTER = 2;

    private final Context context;
    private final T model;
    private int errorId;
    private int placeholderId;
    private int overrideWidth;
    private int overrideHeight;
    private int fit;
    private boolean crossFade;
    private final List<f<Bitmap>> transformations = new ArrayList<>();
    private e<? super T, b> listener;

    DrawableRequestBuilder(Context context, T model) {
        this.context = context;
        this.model = model;
    }

    /** centerCrop() */
    public DrawableRequestBuilder<T> e() {
        fit = CENTER_CROP;
        return this;
    }

    /** fitCenter() */
    public DrawableRequestBuilder<T> d() {
        fit = FIT_CENTER;
        return this;
    }

    /** crossFade() */
    public DrawableRequestBuilder<T> f() {
        crossFade = true;
        return this;
    }

    /** error(resId): a drawable or a colour resource. */
    public DrawableRequestBuilder<T> j(int resId) {
        errorId = resId;
        return this;
    }

    /** placeholder(resId): a drawable or a colour resource. */
    public DrawableRequestBuilder<T> d(int resId) {
        placeholderId = resId;
        return this;
    }

    /** override(width, height) */
    public DrawableRequestBuilder<T> e(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** bitmapTransform(...) */
    @SuppressWarnings("unchecked")
    public DrawableRequestBuilder<T> a(f[] transformations) {
        this.transformations.clear();
        for (f transformation : transformations) {
            this.transformations.add((f<Bitmap>) transformation);
        }
        return this;
    }

    /** transform(...) */
    public DrawableRequestBuilder<T> a(com.bumptech.glide.load.resource.bitmap.e[] transformations) {
        this.transformations.clear();
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    /** listener(...) */
    public DrawableRequestBuilder<T> a(e<? super T, b> listener) {
        this.listener = listener;
        return this;
    }

    /** into(view): shows the placeholder (or nothing), then the loaded image or the error image. */
    public void a(final ImageView view) {
        final int width = overrideWidth > 0 ? overrideWidth : view.getWidth();
        final int height = overrideHeight > 0 ? overrideHeight : view.getHeight();
        final m<b> target = new m<b>() {
        };
        StringBuilder key = new StringBuilder(model + " " + width + "x" + height + " " + fit);
        for (f<Bitmap> transformation : transformations) {
            key.append(' ').append(transformation.getClass().getName());
        }
        Bitmap cached = MEMORY.get(key.toString());
        if (cached != null) {
            CURRENT.remove(view);
            b resource = new b(context.getResources(), cached);
            if (listener == null || !listener.a(resource, model, target, true, true)) {
                view.setImageDrawable(resource);
            }
            return;
        }
        view.setImageDrawable(placeholderId != 0 ? drawable(placeholderId) : null);
        CURRENT.put(view, this);
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception failure = null;
                try {
                    bitmap = transform(decode(), width, height);
                } catch (Exception ex) {
                    failure = ex;
                }
                final Bitmap result = bitmap;
                final Exception error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(view) != DrawableRequestBuilder.this) {
                            return;
                        }
                        CURRENT.remove(view);
                        if (result != null) {
                            MEMORY.put(key.toString(), result);
                            b resource = new b(context.getResources(), result);
                            if (listener == null || !listener.a(resource, model, target, false, true)) {
                                view.setImageDrawable(resource);
                                if (crossFade) {
                                    view.setAlpha(0f);
                                    view.animate().alpha(1f).setDuration(300);
                                }
                            }
                        } else if ((listener == null || !listener.a(error, model, target, true))
                                && errorId != 0) {
                            view.setImageDrawable(drawable(errorId));
                        }
                    }
                });
            }
        });
    }

    private Drawable drawable(int resId) {
        Resources res = context.getResources();
        if ("color".equals(res.getResourceTypeName(resId))) {
            return new ColorDrawable(res.getColor(resId));
        }
        return res.getDrawable(resId);
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else if (model instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) model).getAbsolutePath());
        } else if (model instanceof String && ((String) model).matches("(?i)https?://.*")) {
            byte[] bytes = download((String) model);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (model instanceof String && !((String) model).isEmpty()) {
            String path = (String) model;
            bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
        } else {
            throw new IOException("Cannot load model: " + model);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + model);
        }
        return bitmap;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The given transformations, else centerCrop / fitCenter / plain override to the size. */
    private Bitmap transform(Bitmap bitmap, int width, int height) {
        int outWidth = width > 0 ? width : bitmap.getWidth();
        int outHeight = height > 0 ? height : bitmap.getHeight();
        if (!transformations.isEmpty()) {
            for (f<Bitmap> transformation : transformations) {
                bitmap = transformation.a(bitmap, outWidth, outHeight);
            }
            return bitmap;
        }
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float sx = (float) outWidth / bitmap.getWidth();
        float sy = (float) outHeight / bitmap.getHeight();
        if (fit == CENTER_CROP) {
            float scale = Math.max(sx, sy);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((outWidth - bitmap.getWidth() * scale) / 2f,
                    (outHeight - bitmap.getHeight() * scale) / 2f);
            Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
        if (fit == FIT_CENTER || overrideWidth > 0) {
            float scale = Math.min(sx, sy);
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
