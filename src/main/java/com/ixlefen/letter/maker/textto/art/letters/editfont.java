package com.ixlefen.letter.maker.textto.art.letters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pushes the field's text into Tab2's static adapter, as editart does for Tab3. An empty field
 * puts the "Style" placeholder back.
 */
public class editfont implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Tab2.name = s.length() == 0 ? "Style" : s.toString();
        Tab2.recylerAdapterFont.setName(Tab2.name, Tab2.type);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Tab2.name = "Style";
        Tab2.recylerAdapterFont.notifyDataSetChanged();
    }
}
