/*
 * Wraps Glide behind one eagerly created instance, so screens load images without calling Glide
 * themselves.
 */
package com.valderen.teacher.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide.
 */
public class ImageLoaderUtil {

    private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

    public static ImageLoaderUtil getImageLoader() {
        return INSTANCE;
    }

    /**
     * Loads the image at url (a URL or a local path) into the view, cropped to a circle.
     */
    public void loadImageViewCircleCrop(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle; the circle crop is
        // applied before the image reaches the view.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
