/*
 * Shows one category of emoji in a seven-column grid and lets the user insert a tapped emoji into
 * the host activity's text field or copy it. newInstance stores the category index under "pos",
 * onCreate reads it back, and onCreateView then inflates the layout, finds the grid and fills it,
 * in that order. An emoji is kept only if a default Paint reports a glyph for it, so emoji the
 * device font cannot draw are left out. Tapping an item opens a popup menu whose actions write
 * into the activity's etEnterValue field.
 */
package com.ixlefen.letter.maker.textto.art.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.EmojiAdapter;
import com.ixlefen.letter.maker.textto.art.share.Emojis;

import java.util.ArrayList;

public class EmojiFragment extends Fragment {

    View rootView;
    private static final String TAG = EmojiFragment.class.getSimpleName();
    private RecyclerView rvEmojis;
    /**
     * Category index from the "pos" argument, mapped to an emoji set in initViewsActions; it is 0
     * when the argument is absent.
     */
    int emojiCategory;

    /**
     * Treats an emoji as drawable when its width measured with a default Paint is greater than 7
     * pixels, and returns false otherwise.
     */
    private boolean emojiRenderable(String emoji) {
        Paint testPaint = new Paint();
        float bounds = testPaint.measureText(emoji);

        if (bounds > 7) {
            return true;
        } else {
            return false;
        }
    }

    private void findViews() {
        rvEmojis = rootView.findViewById(R.id.rvEmojis);
    }

    //set emoji related data
    private void initViewsActions() {
        rvEmojis.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        ArrayList<String> renderableEmojis = new ArrayList<>();
        // Starts with the smileys set, so any index outside 0 to 18 falls back to the first
        // category and the array is never left unset.
        String[] emojis = Emojis.smileysEmoji;
        switch (emojiCategory) {
            case 0:
                emojis = Emojis.smileysEmoji;
                break;
            case 1:
                emojis = Emojis.peopleEmoji;
                break;
            case 2:
                emojis = Emojis.clothingEmoji;
                break;
            case 3:
                emojis = Emojis.paleEmoji;
                break;
            case 4:
                emojis = Emojis.creamEmoji;
                break;
            case 5:
                emojis = Emojis.brownEmoji;
                break;
            case 6:
                emojis = Emojis.darkBrownEmoji;
                break;
            case 7:
                emojis = Emojis.blackEmoji;
                break;
            case 8:
                emojis = Emojis.animalsEmoji;
                break;
            case 9:
                emojis = Emojis.natureEmoji;
                break;
            case 10:
                emojis = Emojis.foodEmoji;
                break;
            case 11:
                emojis = Emojis.drinksEmoji;
                break;
            case 12:
                emojis = Emojis.sportsEmoji;
                break;
            case 13:
                emojis = Emojis.activityEmoji;
                break;
            case 14:
                emojis = Emojis.travelEmoji;
                break;
            case 15:
                emojis = Emojis.placeEmoji;
                break;
            case 16:
                emojis = Emojis.objectEmoji;
                break;
            case 17:
                emojis = Emojis.symbolEmoji;
                break;
            case 18:
                emojis = Emojis.flagsEmoji;
                break;
        }

        // Filters with Paint.hasGlyph, so the grid can hold fewer items than the source array, and
        // a category with no drawable glyphs gives an empty grid.
        for (int i = 0; i < emojis.length; i++) {
            Paint testPaint = new Paint();
            boolean hasGlyph = testPaint.hasGlyph(emojis[i]);

            if (hasGlyph) {
                renderableEmojis.add(emojis[i]);
            }
        }

        EmojiAdapter emojiAdapter = new EmojiAdapter(getActivity(), renderableEmojis, new EmojiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final TextView textView, int position) {

                // Each tap creates a new popup anchored to the tapped cell.
                PopupMenu popup = new PopupMenu(getActivity(), textView);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The field is looked up in the host activity when a menu item is clicked,
                        // so the activity's layout must contain etEnterValue.
                        final EditText etEnter = getActivity().findViewById(R.id.etEnterValue);

                        switch (item.getItemId()) {
                            case R.id.item_right:
                                // Adds the emoji after the current text and moves the cursor to
                                // the end, so repeated appends keep growing on the right.
                                etEnter.setText(etEnter.getText().toString() + textView.getText());
                                etEnter.setSelection(etEnter.length());
                                return true;
                            case R.id.item_left:
                                // Adds the emoji before the current text and puts the cursor at
                                // position 0.
                                etEnter.setText(textView.getText() + etEnter.getText().toString());
                                etEnter.setSelection(0);
                                return true;

                            case R.id.item_copy:
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Places the emoji on the system clipboard as plain text; "label"
                                // is only the clip's description.
                                ClipData clip = ClipData.newPlainText("label", textView.getText());
                                clipboard.setPrimaryClip(clip);
                                return true;
                            default:
                                // Unknown menu items return false so the popup's default handling
                                // goes on.
                                return false;
                        }
                    }
                });
                popup.inflate(R.menu.popup_menu);
                popup.show();
            }
        });
        rvEmojis.setAdapter(emojiAdapter);

    }


    /**
     * Keeps the category index in the arguments so the fragment can read it again if the system
     * recreates it.
     */
    public static EmojiFragment newInstance(int pos) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emojiCategory = getArguments().getInt("pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_decorations, container, false);
        findViews();
        initViewsActions();
        return rootView;
    }
}
