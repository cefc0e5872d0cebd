package com.sky.photoframe.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GPU (stubs/): Robolectric has no OpenGL ES or EGL. The OpenGL ES 2.0 check
 * passes, setFilter runs for real (it only queues work for the GL thread), and the image is handed
 * back as it was given, unfiltered.
 */
@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {
    private Bitmap image;

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
