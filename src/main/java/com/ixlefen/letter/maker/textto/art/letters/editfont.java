/*
 * Text watcher of the fonts field: each change stores the text in FontTab.name and hands it, with
 * FontTab.type, to FontTab's static adapter, which must already exist when the field first
 * changes.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pushes the field's text into FontTab's static adapter, as editart does for ArtTab. An empty field
 * puts the "Style" placeholder back.
 */
public class editfont implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FontTab.name = s.length() == 0 ? "Style" : s.toString();
        FontTab.recylerAdapterFont.setName(FontTab.name, FontTab.type);
    }

    @Override
    public void afterTextChanged(Editable s) {
        FontTab.name = "Style";
        FontTab.recylerAdapterFont.notifyDataSetChanged();
    }
}
