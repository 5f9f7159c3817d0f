package com.ixlefen.letter.maker.textto.art.letters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pushes the field's text into ArtTab's static adapter, which must already exist before the first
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
            ArtTab.name = "Name";
            ArtTab.recyclerAdapterArt.setName(ArtTab.name, ArtTab.type);
            ArtTab.recyclerAdapterArt.notifyDataSetChanged();
        } else if (s.length() >= 1) {
            ArtTab.name = s.toString();
            ArtTab.recyclerAdapterArt.setName(ArtTab.name, ArtTab.type);
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Runs after onTextChanged on every edit, so ArtTab.name ends as "Name" while the adapter
        // keeps the text passed to setName.
        ArtTab.name = "Name";
        ArtTab.recyclerAdapterArt.notifyDataSetChanged();

    }
}
