package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

/**
 * Stand-in for a colour picker library's dialog builder (stubs/: not served here). build() makes a
 * dialog with the title and a row of as many colours as the density asks: the initial colour
 * first, then hues around the wheel. A tap chooses a colour and tells the change listener; the
 * positive button hands the chosen colour to its listener; the negative one calls its own.
 */
public class ColorPickerDialogBuilder {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorOkListener {
        void onColorOk(DialogInterface dialog, int color);
    }

    private final Context context;
    private String title;
    private int color;
    private int density;
    private OnColorChangedListener changedListener;
    private String okText;
    private OnColorOkListener okListener;
    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.color = initialColor;
        return this;
    }

    /**
     * The row of swatches has no wheel to shape; the type is taken and ignored.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        this.changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, OnColorOkListener listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    public AlertDialog build() {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.DKGRAY);
        int size = context.getResources().getDisplayMetrics().widthPixels / (density + 2);
        for (int i = 0; i < density; i++) {
            final int swatch = i == 0 ? color : Color.HSVToColor(new float[] {360f * (i - 1) / (density - 1), 1f, 1f});
            View view = new View(context);
            view.setBackgroundColor(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = swatch;
                    changedListener.onColorChanged(swatch);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(1, 1, 1, 1);
            row.addView(view, params);
        }
        return new AlertDialog.Builder(context)
            .setTitle(title)
            .setView(row)
            .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    okListener.onColorOk(dialog, color);
                }
            })
            .setNegativeButton(cancelText, cancelListener)
            .create();
    }
}
