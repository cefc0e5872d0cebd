package com.sky.photoframe;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The bar's progress becomes the size of the dialog's text, in sp.
 */
public class TextSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    private final MainActivity.TextDialog dialog;

    public TextSeekBarListener(MainActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        dialog.textInput.setTextSize(value);
    }
}
