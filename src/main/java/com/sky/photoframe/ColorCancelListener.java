/*
 * Closes the colour picker it is attached to when that picker's cancel button is pressed.
 */
package com.sky.photoframe;

import android.content.DialogInterface;

/**
 * The picker's "cancel": closes the picker.
 */
public class ColorCancelListener implements DialogInterface.OnClickListener {
    public ColorCancelListener(MainActivity.TextDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface picker, int which) {
        // Only the picker is dismissed; the text dialog and its colour stay as they were.
        picker.dismiss();
    }
}
