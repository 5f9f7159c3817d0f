package com.ixlefen.letter.maker.textto.art.letters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pushes the field's text into Tab3's static adapter, which must already exist before the first
 * edit.
 */
public class editart implements TextWatcher {


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty field puts the "Name" placeholder back.
        if (s.length() == 0) {
            Tab3.name = "Name";
            Tab3.recyclerAdapterArt.setName(Tab3.name, Tab3.type);
            Tab3.recyclerAdapterArt.notifyDataSetChanged();
        } else if (s.length() >= 1) {
            Tab3.name = s.toString();
            Tab3.recyclerAdapterArt.setName(Tab3.name, Tab3.type);
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Runs after onTextChanged on every edit, so Tab3.name ends as "Name" while the adapter
        // keeps the text passed to setName.
        Tab3.name = "Name";
        Tab3.recyclerAdapterArt.notifyDataSetChanged();

    }
}
