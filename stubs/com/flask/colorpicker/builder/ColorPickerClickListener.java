// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told of the colour chosen when the picker's positive button is pressed, with all offered colours.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
