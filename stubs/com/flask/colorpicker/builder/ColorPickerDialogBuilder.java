// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds the colour picker dialog: {@code density} colours spaced around the hue circle, the
 * initial colour chosen until a swatch is tapped.
 */
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density;
    private OnColorSelectedListener selectedListener;
    private ColorPickerClickListener positiveListener;
    private Integer[] colors;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * Accepted for the caller's sake; the swatches are laid out the same for every type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveListener = listener;
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveListener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            // Each swatch gets a fully saturated, full-value hue at an even step around the
            // circle: density 4 gives hues 0, 90, 180 and 270 degrees, and density 0 gives an
            // empty grid. This is unlike the library's wheel, which also varies saturation across
            // its rings.
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        ColorPickerView view = new ColorPickerView(builder.getContext(), colors);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedColor = colors[position];
                selectedListener.onColorSelected(selectedColor);
            }
        });
        builder.setView(view);
        return builder.create();
    }
}
