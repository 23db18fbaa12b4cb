// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

/**
 * Told of each colour tapped in the picker, before it is confirmed.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
