/*
 * Shows the Art rows of Globle.artstyle, each with the typed text placed in its template, and lets
 * the user clear the input. The adapter lives in a static field that each onCreateView creates
 * anew, so the editart watcher always reaches the adapter of the latest view. name and type are
 * static too, and their current values go into each new adapter.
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

public class ArtTab extends Fragment implements View.OnClickListener {


   /**
    * Static so editart can push new text; replaced every time the view is created.
    */
   public static RecyclerAdapterArt recyclerAdapterArt;

    RecyclerView recyclerView;
    EditText editText;
    ImageView clearButton;
    /**
     * "Name" is the placeholder that RecyclerAdapterArt puts in place of "Style" and refuses to
     * share.
     */
    public static  String name = "Name";
    /**
     * Static, so a value set through one instance is what every later instance passes to its
     * adapter.
     */
    public static int type = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.activity_tab3, container, false);

        Initview(mView);
        InitAction();
        return mView;
    }

    private void Initview(View mView) {

        recyclerView = mView.findViewById(R.id.rc_art);
        editText = mView.findViewById(R.id.et_text);
        clearButton = mView.findViewById(R.id.clear);
        // SERIF applies only to the input box; the rows show the styled template characters in the
        // adapter's own views.
        editText.setTypeface(Typeface.SERIF);

    }

    private void InitAction() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Globle.Art sets the row count and Globle.artstyle is indexed by the same position, so it
        // needs at least that many entries.
        recyclerAdapterArt = new RecyclerAdapterArt(getActivity(), Globle.Art, Globle.artstyle, name, type);
        recyclerView.setAdapter(recyclerAdapterArt);
        // The watcher is added after recyclerAdapterArt is assigned, so the first text change
        // already finds the new adapter.
        editText.addTextChangedListener(new editart());
        clearButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            // Clearing fires editart, which puts the "Name" placeholder back.
            editText.setText("");
        }
    }
}
