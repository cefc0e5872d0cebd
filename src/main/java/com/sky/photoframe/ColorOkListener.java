package com.sky.photoframe;

import android.content.DialogInterface;

/**
 * The picker's "ok": the chosen colour becomes the colour of the dialog's text.
 */
public class ColorOkListener implements c.b.a.a.c_2.OnColorOkListener {
    private final MainActivity.TextDialog dialog;

    public ColorOkListener(MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorOk(DialogInterface picker, int color) {
        dialog.setTextColor(color);
    }
}
