/* Stand-in for the image compression library (com.seek.biscuit): shrinks one image file on a background
   thread (longer side at most 1280 px, JPEG quality 75) into the cache dir and reports the new
   path, or the failure, on the main thread. */
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Biscuit {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private final File cacheDir;
    private final String path;
    private final CompressListener listener;

    private Biscuit(Builder builder) {
        this.cacheDir = builder.context.getCacheDir();
        this.path = builder.path;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Compresses on a new background thread; the listener is then called on the main thread. */
    public void asyncCompress() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String out = null;
                CompressException error = null;
                try {
                    out = compress();
                } catch (CompressException e) {
                    error = e;
                }
                final String result = out;
                final CompressException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        }, "biscuit-compress").start();
    }

    private String compress() throws CompressException {
        if (path == null || !new File(path).canRead()) {
            throw new CompressException("cannot read image: " + path, null);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new CompressException("not an image: " + path, null);
        }
        // Decode at the largest power-of-two reduction that keeps the longer side >= MAX_SIDE, then
        // scale the rest of the way.
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new CompressException("cannot decode image: " + path, null);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = null;
        try {
            out = File.createTempFile("biscuit_", ".jpg", cacheDir);
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("JPEG encoder failed");
                }
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            if (out != null) {
                out.delete();
            }
            throw new CompressException("cannot write the compressed image of " + path, e);
        } finally {
            bitmap.recycle();
        }
    }

    /** Collects the source path and listener; reusable, each build() takes the current values. */
    public static class Builder {
        private final Context context;
        private String path;
        private CompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder listener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
