package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

/**
 * Static references shared across screens. fadt must be set before a tab page is selected.
 */
public class Universal {
	public static ViewPager vobj;
	public static Maintab.TabPagerAdapter1 fadt;
	public static Bitmap Ringtone_Bitmap;
}
