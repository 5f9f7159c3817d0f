/*
 * Only the inflation constructor exists, so the view is created from XML layouts, not in code from
 * a context alone.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.vanniktech.emojii;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for art that holds emoji; the platform draws the emoji itself.
 */
public class EmojiTextView extends TextView {
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
