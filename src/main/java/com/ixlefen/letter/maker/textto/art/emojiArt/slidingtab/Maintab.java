package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;

/**
 * Activity showing the emoji art categories as scrolling tabs using
 * {@link SlidingTabLayout}.
 */
public class Maintab extends FragmentActivity {

	/**
	 * Tab strip shown above the {@link ViewPager}.
	 */
	SlidingTabLayout mSlidingTabLayout;
	
	/**
	 * A {@link ViewPager} which will be used in conjunction with the
	 * {@link SlidingTabLayout} above.
	 */
	ViewPager mViewPager;

	/**
	 * List of {@link CharSequence} objects to be used as titles of each tab.
	 */
	CharSequence titles[] = { "Nature", "Mood", "Love", "Fun", "Food",
			"Celebration", "Eraster", "Christmas","emojiart1","emojiart2","Flowers",
			"Gesture","Greetings","Heart","Kiss","Life","Newyear","Pet","Valentine","Weather" };

	TextView header_art_text;
	ImageView btnback111;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseart);
	
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		// Set after setContentView. Hides the status bar and keeps the screen awake while this
		// activity is in front.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		header_art_text = (TextView) findViewById(R.id.tvmain);
		header_art_text.setTypeface(Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf"));
		btnback111 = (ImageView) findViewById(R.id.btnback111);
		btnback111.setOnClickListener(new BackButtonClickListener());

		// Set distribute Evenly so that the Tabs take up the entire width of
		// the screen.
		mSlidingTabLayout.setDistributeEvenly(true);
		// Every tab position gets the same indicator and divider color, so the position argument
		// has no effect.
		mSlidingTabLayout.setCustomTabColorizer(new LineColorTabColorizer());

		// Get the ViewPager and set the PagerAdapter so that it can display
		// items
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter and pager go into static fields on Universal. setViewPager below reads
		// Universal.viewPager, so that field must be assigned first.
		Universal.pagerAdapter = new TabPagerAdapter1(getSupportFragmentManager());
		mViewPager.setAdapter(Universal.pagerAdapter);
		Universal.viewPager = mViewPager;

		// Assiocate the ViewPager with the SlidingTabLayout
		mSlidingTabLayout.setViewPager(Universal.viewPager);
	}

	/**
	 * This adapter provides {@link Fragment} objects to be displayed as pages
	 * within the {@link ViewPager}.
	 */
	public class TabPagerAdapter1 extends FragmentPagerAdapter {
	
		public TabPagerAdapter1(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the "Nature" tab, matching titles[0].
			switch (position) {
			case 0:
				return new NatureArt();
			
			}
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager
			// rebuilds its pages instead of keeping existing ones.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexed directly by position, so titles must have at least getCount() entries or
			// this throws ArrayIndexOutOfBoundsException.
			return titles[position];
		}

		@Override
		public int getCount() {
			// Equals the 20 entries in titles. Change both together.
			return 20;
		}

	}
	
	/**
	 * Colors the tab indicator and dividers with the line color.
	 */
	class LineColorTabColorizer implements SlidingTabLayout.TabColorizer {

		@Override
		public int getIndicatorColor(int position) {
			return getResources().getColor(R.color.line_color);
		}

		@Override
		public int getDividerColor(int position) {
			return getResources().getColor(R.color.line_color);
		}
	}

	/**
	 * The on-screen back arrow behaves the same as the system back key.
	 */
	class BackButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

}
