package com.sky.photoframe;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener of the 640x480 load of a picked photo. Glide calls it on its own thread; the
 * bitmap becomes previewBitmap, effectBitmap and originalBitmap on the main thread, so brightness,
 * effects and flip work on the picked photo.
 */
public class SelectedImageListener implements RequestListener<Bitmap> {
    private final MainActivity activity;

    public SelectedImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.previewBitmap = resource;
                activity.effectBitmap = resource;
                activity.originalBitmap = resource;
            }
        });
        return false;
    }
}
