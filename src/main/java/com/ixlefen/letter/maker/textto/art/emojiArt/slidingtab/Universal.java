package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

/**
 * Static references shared across screens. pagerAdapter must be set before a tab page is selected.
 */
public class Universal {
	public static ViewPager viewPager;
	public static Maintab.TabPagerAdapter1 pagerAdapter;
	public static Bitmap Ringtone_Bitmap;
}
