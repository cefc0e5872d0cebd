package com.sky.photoframe;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch that no sticker took reaches the frame overlay: the selected sticker leaves edit mode.
 */
public class FrameTouchListener implements View.OnTouchListener {
    private final MainActivity activity;

    public FrameTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        return false;
    }
}
