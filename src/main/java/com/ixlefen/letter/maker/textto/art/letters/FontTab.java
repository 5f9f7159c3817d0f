/*
 * Lists the six letter styles of Globle.nameStyle, each showing the typed text; editfont, added as
 * the input's watcher, updates the rows through the static recylerAdapterFont. Each onCreateView
 * replaces both the adapter and the static instance, so both refer to the latest view. name and
 * type carry their current values into each new adapter.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;

public class FontTab extends Fragment implements View.OnClickListener {


    /**
     * Static so the font text watcher can reach it; replaced every time the view is created.
     */
    public static RecylerAdapterFont recylerAdapterFont;
    /**
     * "Style" is the placeholder that the font adapter refuses to share.
     */
    public static String name = "Style";
    /**
     * Static like name, so every instance passes the same value to its adapter.
     */
    public static int type = 1;
    RecyclerView recyclerView;
    EditText editText;
    ImageView clearButton;
    /**
     * Holds the most recently created instance of this tab.
     */
    public static FontTab instance;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mView = inflater.inflate(R.layout.activity_tab2, container, false);

        Initview(mView);
        InitClick();
        // instance is set last, after the views and adapter exist, so code that reaches the tab
        // through it finds them ready.
        instance = this;
        return mView;
    }

    private void Initview(View mView) {

        editText = mView.findViewById(R.id.et_text);
        recyclerView = mView.findViewById(R.id.rc_fontList);
        clearButton = mView.findViewById(R.id.clear);
        // Only the input box is serif; the rows show the styled characters themselves.
        editText.setTypeface(Typeface.SERIF);

    }

    private void InitClick() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Globle.font sets the row count and Globle.nameStyle is indexed by the same position, so
        // it needs at least that many entries.
        recylerAdapterFont = new RecylerAdapterFont(getContext(), Globle.font, Globle.nameStyle, name, type);
        recyclerView.setAdapter(recylerAdapterFont);
        // The watcher is attached after recylerAdapterFont is assigned, so a text change always
        // finds the current adapter set.
        editText.addTextChangedListener(new editfont());
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            // Clearing goes through the text watcher in the same way as typed input.
            editText.setText("");
        }
    }
}
