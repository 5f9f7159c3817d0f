/*
 * Shows one category of decoration strings in a vertical list and puts a tapped item into the host
 * activity's text field. newInstance stores the category index in the arguments, onCreate reads it
 * back, and onCreateView inflates the layout, looks up the views and then builds the list for that
 * category. A check box in the host activity chooses what a tap does. When it is checked, a popup
 * menu anchored at the text field offers prepending, appending or copying to the clipboard.
 * Otherwise the item replaces the field's current selection, or is appended when the field has no
 * cursor.
 */
package com.ixlefen.letter.maker.textto.art.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.Share.Decorations;
import com.ixlefen.letter.maker.textto.art.adapter.DecorationsAdapter;

import java.util.Arrays;

public class DecorationsFragment extends Fragment {

    private static final String TAG = "DecorationsFragment";

    private RecyclerView rvEmojis;
    int position;
    View rootView;
    protected CheckBox popupCheckBox;


    /**
     * Use this factory rather than the bare constructor, because onCreate reads the "pos" argument
     * and getArguments would be null without it.
     */
    public static DecorationsFragment newInstance(int position) {
        DecorationsFragment f = new DecorationsFragment();
       Bundle b = new Bundle();
        b.putInt("pos", position);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be inflated before findViews, which reads rvEmojis from rootView.
        rootView = inflater.inflate(R.layout.fragment_emojis, container, false);

        findViews();
        initViewsActions();

        return rootView;
    }

    private void initViewsActions() {
        rvEmojis.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Happy is the default, so any position outside 1 to 7, including negatives and values
        // above 17, lists the happy set.
        String[] emojisArray = Decorations.happy;

        if (position==0){
            emojisArray = Decorations.happy;
        }else if (position==1){
            emojisArray = Decorations.face;
        }else if (position==2){
            emojisArray = Decorations.shape;
        }else if (position==3){
            emojisArray = Decorations.weapons;
        }else if (position==4){
            emojisArray = Decorations.love;
        }else if (position==5){
            emojisArray = Decorations.number;
        }else if (position==6){
            emojisArray = Decorations.music;
        }else if (position==7){
            emojisArray = Decorations.flags;
        }else if (position==8||position==9||position==10||position==11||position==12||position==13||position==14||position==15||position==16||position==17){
            emojisArray = Decorations.happy;
        }

        DecorationsAdapter adapter = new DecorationsAdapter(getActivity(), Arrays.asList(emojisArray), new DecorationsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final TextView textView, int position) {
                // Looked up through the activity, not rootView, so the host layout must hold
                // etEnterValue.
                final EditText etEnterValue = getActivity().findViewById(R.id.etEnterValue);

                if (popupCheckBox.isChecked()){
                    PopupMenu popup = new PopupMenu(getActivity(), etEnterValue);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                                EditText etEnterValue = getActivity().findViewById(R.id.etEnterValue);

                            switch (item.getItemId()) {
                                case R.id.item_left: {
                                    // Prepends the item and puts the cursor at the start, so with
                                    // "abc" and item "*" the field becomes "*abc" with the cursor
                                    // before the star.
                                    etEnterValue.setText(textView.getText() + etEnterValue.getText().toString());
                                    etEnterValue.setSelection(0);
                                    return true;
                                }

                                case R.id.item_right: {
                                    // Appends the item and moves the cursor to the new end of the
                                    // text.
                                    etEnterValue.setText(etEnterValue.getText().toString() + textView.getText());
                                    etEnterValue.setSelection(etEnterValue.length());
                                    return true;
                                }

                                case R.id.item_copy: {
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The clip holds only the tapped item's text, not the field's
                                    // contents.
                                    ClipData clip = ClipData.newPlainText("label", textView.getText());
                                    clipboard.setPrimaryClip(clip);
                                    return true;
                                }
                            }
                            // Any other menu id is left unhandled, and returning false lets the
                            // popup pass it on.
                            return false;
                        }
                    });
                    popup.inflate(R.menu.popup_menu);
                    popup.show();
                }else {
                    // The selection start is negative when the field has no cursor, which picks
                    // the plain append below.
                    int start = etEnterValue.getSelectionStart();
                    int end = etEnterValue.getSelectionEnd();

                    // No cursor: append; otherwise replace the current selection
                    if (start < 0) {
                        etEnterValue.append(textView.getText());
                    } else {
                        Editable editable = etEnterValue.getText();
                        // Start can lie after end when the user selected backwards, so min and max
                        // give the range: start 5 and end 2 replace characters 2 to 5, and an
                        // empty selection (start 3, end 3) just inserts at 3.
                        editable.replace(Math.min(start, end),
                                Math.max(start, end), textView.getText(),
                                0, textView.getText().length());
                    }
                }
            }
        });

        rvEmojis.setAdapter(adapter);
    }

    private boolean emojiRenderable(String emoji) {
        Paint paint = new Paint();
        return paint.measureText(emoji) > 7f;
    }

    private void findViews() {
        rvEmojis = rootView.findViewById(R.id.rvEmojis);
        // Taken from the activity, not the inflated layout, so the host layout must already
        // contain chUsePopup by the time onCreateView runs.
        popupCheckBox = getActivity().findViewById(R.id.chUsePopup);
    }
}
