/*
 * An EditText with only the two-argument constructor that layout inflation calls; it adds no
 * behaviour of its own.
 */
package com.ixlefen.letter.maker.textto.art.library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit text that the emoji panel of EmojIconActions types into.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
