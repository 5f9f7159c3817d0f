/*
 * Shows the numbers list and an edit field. The list has one row per entry of Globle.Number, and
 * each row renders the current text in one number style. The editnumber watcher writes the static
 * name and pushes it into the static adapter. onCreateView inflates the layout and finds the
 * views, then builds the adapter and wires the watcher and the clear button, so the views must be
 * found before InitAction runs. The static name and type outlive the fragment and seed each new
 * adapter.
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

/**
 * Numbers tab. Its adapter is kept in a static field so the text watcher, which holds no reference
 * to the fragment, can push new text to it.
 */
public class NumberTab extends Fragment implements View.OnClickListener {


    RecyclerView recyclerView;
    EditText editText;
    ImageView clearButton;
    /**
     * Replaced every time the view is created; the watcher always talks to the latest instance.
     */
    public static RecyclerAdapterNumber recyclerAdapterNumber;
    /**
     * The starting text is the ten digits, so every row first shows its full style.
     */
    public static String name = "0123456789";
    /**
     * Handed to the adapter together with the text on every change; nothing shown here changes it.
     */
    public static int type = 1;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_tab, container, false);

        // Initview must come first, because InitAction uses the three views it finds.
        Initview(mView);
        InitAction();

        return mView;
    }

    private void InitAction() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Globle.Number sets the row count and Globle.numberStyle is indexed by the same position,
        // so it needs at least that many entries.
        recyclerAdapterNumber = new RecyclerAdapterNumber(getContext(), Globle.Number, Globle.numberStyle, name, type);
        recyclerView.setAdapter(recyclerAdapterNumber);
        // Added after the adapter is assigned, so the static adapter is already set when the first
        // change arrives.
        editText.addTextChangedListener(new editnumber());
        clearButton.setOnClickListener(this);
    }

    private void Initview(View mView) {

        recyclerView = mView.findViewById(R.id.rc_number);
        editText = mView.findViewById(R.id.et_text);
        clearButton = mView.findViewById(R.id.clear);
        editText.setTypeface(Typeface.SERIF);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            // Clearing goes through the text watcher in the same way as typed input.
            editText.setText("");
        }
    }
}
