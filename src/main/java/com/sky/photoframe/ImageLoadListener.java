package com.sky.photoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener of the frame and background tiles. Both answers are false, so Glide shows the
 * tile, or its failure, as usual.
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    public ImageLoadListener(MainActivity.ImageItemAdapter adapter) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
