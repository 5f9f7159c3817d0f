/*
 * A ViewPager whose drag paging can be switched off: while the block flag is set it stops
 * intercepting touch events from its children, and the flag starts false, so it acts as a plain
 * pager until setBlockSwipe(true) is called.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPagerGreen extends ViewPager {
	private boolean blockSwipe = false;
	public MyViewPagerGreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPagerGreen(Context context) {
		super(context);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (blockSwipe)
			return false;
		return super.onInterceptTouchEvent(event);
	}
	public void setBlockSwipe(boolean blockSwipe) {
		this.blockSwipe = blockSwipe;
	}
}
