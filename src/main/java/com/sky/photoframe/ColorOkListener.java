package com.sky.photoframe;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * The picker's "ok": the chosen colour becomes the colour of the dialog's text.
 */
public class ColorOkListener implements ColorPickerDialogBuilder.OnColorOkListener {
    private final MainActivity.TextDialog dialog;

    public ColorOkListener(MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorOk(DialogInterface picker, int color) {
        dialog.setTextColor(color);
    }
}
