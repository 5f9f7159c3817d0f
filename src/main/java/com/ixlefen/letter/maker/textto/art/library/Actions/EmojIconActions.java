/*
 * Builds an emoji panel: one GridView over all emoji categories of Emojis, joined in a fixed
 * order, appended to the root view and hidden until the emoji button toggles it. A tap on an emoji
 * puts it into the edit text in place of the selection. The constructor only stores the four
 * views, and nothing happens until ShowEmojIcon runs. Each run adds another panel and points the
 * button at the newest one only.
 */
package com.ixlefen.letter.maker.textto.art.library.Actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.library.Helper.EmojiconEditText;
import com.ixlefen.letter.maker.textto.art.share.Emojis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji keyboard: the emoji button opens and closes a panel of emoji at the bottom of the
 * root view (a LinearLayout), and a tapped emoji is typed into the edit text at its cursor.
 */
public class EmojIconActions {

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        // Grid position equals list index, so position 1 is smileysEmoji[1] because the smileys
        // come first; reordering the categories moves the position of every emoji.
        final List<String> emojis = new ArrayList<>();
        for (String[] category : new String[][]{Emojis.smileysEmoji, Emojis.peopleEmoji,
                Emojis.clothingEmoji, Emojis.paleEmoji, Emojis.creamEmoji, Emojis.brownEmoji,
                Emojis.darkBrownEmoji, Emojis.blackEmoji, Emojis.animalsEmoji, Emojis.natureEmoji,
                Emojis.foodEmoji, Emojis.drinksEmoji, Emojis.sportsEmoji, Emojis.activityEmoji,
                Emojis.travelEmoji, Emojis.placeEmoji, Emojis.objectEmoji, Emojis.symbolEmoji,
                Emojis.flagsEmoji}) {
            emojis.addAll(Arrays.asList(category));
        }
        final GridView panel = new GridView(context);
        panel.setNumColumns(8);
        panel.setAdapter(new ArrayAdapter<>(context, R.layout.row_emoji, R.id.tvValue, emojis));
        panel.setVisibility(View.GONE);
        panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selection of -1 (no cursor) is clamped to 0, so the emoji then goes at the
                // start of the text.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                // min and max order the two ends when a selection was made backwards. With no
                // selection both ends are equal and the emoji is inserted at the cursor, e.g.
                // cursor 3 in "Hi " gives "Hi " plus the emoji.
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emojis.get(position));
            }
        });
        // 250 dp converted to pixels: at density 2.0 the panel is 500 px tall.
        int height = (int) (250 * context.getResources().getDisplayMetrics().density);
        ((ViewGroup) rootView).addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }
}
