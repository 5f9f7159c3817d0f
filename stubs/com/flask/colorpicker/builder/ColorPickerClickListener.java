/*
 * Small working replacement for the colour picker library (not served by a registry): the
 * positive button's listener, given the picked colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
