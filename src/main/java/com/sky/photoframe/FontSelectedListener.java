/*
 * Changes the typeface of the text dialog whenever the user picks an entry in the font spinner.
 * The spinner position picks a file name from fontFiles, which must therefore be in the same order
 * as the spinner's entries.
 */
package com.sky.photoframe;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The font chosen in the spinner becomes the dialog's typeface and the text's.
 */
public class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    private final MainActivity.TextDialog dialog;
    private final List<String> fontFiles;

    public FontSelectedListener(MainActivity.TextDialog dialog, List<String> fontFiles) {
        this.dialog = dialog;
        this.fontFiles = fontFiles;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The font file is loaded from the assets folder "fonts". It is stored on the dialog
        // first, so other code can read it, then applied to the input field.
        dialog.typeface = Typeface.createFromAsset(dialog.getContext().getAssets(), "fonts/" + fontFiles.get(position));
        dialog.textInput.setTypeface(dialog.typeface);
    }

    /**
     * When nothing is selected, the previous typeface is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
