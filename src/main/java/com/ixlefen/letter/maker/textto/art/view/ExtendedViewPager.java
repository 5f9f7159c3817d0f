/*
 * Has only the constructor that layout inflation calls, so it can be inflated but not built from a
 * context alone.
 */
package com.ixlefen.letter.maker.textto.art.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-size image screens, inflated from their layouts.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
