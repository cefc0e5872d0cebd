/*
 * Redraws the background preview each time the brightness bar moves. It always starts from
 * previewBitmap rather than from the last picture shown, so moving the bar down dims the image
 * again, and 0 reproduces the original exactly.
 */
package com.sky.photoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

/**
 * Shows previewBitmap brightened by the bar's progress, added to each colour channel. 0 shows it
 * unchanged.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final MainActivity activity;

    public SeekBarChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Bitmap source = activity.previewBitmap;
        // Each change allocates a new bitmap the size of previewBitmap, which must not be null.
        Bitmap brightened = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The fifth column adds progress to red, green and blue and leaves alpha alone. Channels
        // are clamped at 255: a red of 220 plus 60 gives 255, while 100 plus 60 gives 160.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
            1, 0, 0, 0, progress,
            0, 1, 0, 0, progress,
            0, 0, 1, 0, progress,
            0, 0, 0, 1, 0})));
        new Canvas(brightened).drawBitmap(source, 0, 0, paint);
        activity.backgroundView.setImageBitmap(brightened);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
