package com.sky.photoframe;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * A colour tapped in the picker shows on the dialog's text at once.
 */
public class ColorChangedListener implements ColorPickerDialogBuilder.OnColorChangedListener {
    private final MainActivity.TextDialog dialog;

    public ColorChangedListener(MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(int color) {
        dialog.setTextColor(color);
    }
}
