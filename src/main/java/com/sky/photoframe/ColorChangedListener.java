package com.sky.photoframe;

/**
 * A colour tapped in the picker shows on the dialog's text at once.
 */
public class ColorChangedListener implements c.b.a.a.c_2.OnColorChangedListener {
    private final MainActivity.TextDialog dialog;

    public ColorChangedListener(MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(int color) {
        dialog.setTextColor(color);
    }
}
