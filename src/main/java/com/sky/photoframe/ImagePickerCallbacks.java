package com.sky.photoframe;

import android.net.Uri;

import com.bumptech.glide.Glide;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * An image picked through EasyImage becomes the background, as an album answer does in
 * onActivityResult.
 */
public class ImagePickerCallbacks implements EasyImage.Callbacks {
    private final MainActivity activity;

    public ImagePickerCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(Uri image) {
        activity.imageUri = image.toString();
        activity.seekBar.setProgress(0);
        Glide.with(activity).load(activity.imageUri).into(activity.backgroundView);
        activity.loadSelectedImage();
    }
}
