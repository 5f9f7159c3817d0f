/*
 * Text watcher of the numbers field: each change stores the text in NumberTab.name and passes it,
 * with NumberTab.type, to NumberTab's static adapter. Clearing the field, as NumberTab's clear
 * button does, arrives here as an empty sequence.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pushes the field's text into NumberTab's static adapter, as editart does for ArtTab. An empty
 * field gives the adapter " ", for which it previews the digits and refuses to share.
 */
public class editnumber implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        NumberTab.name = s.length() == 0 ? " " : s.toString();
        NumberTab.recyclerAdapterNumber.setName(NumberTab.name, NumberTab.type);
    }

    @Override
    public void afterTextChanged(Editable s) {
        NumberTab.name = " ";
        NumberTab.recyclerAdapterNumber.notifyDataSetChanged();
    }
}
