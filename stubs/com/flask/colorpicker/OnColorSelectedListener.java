/*
 * Small working replacement for the colour picker library (not served by a registry): told the
 * colour that the user picks on the wheel.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
