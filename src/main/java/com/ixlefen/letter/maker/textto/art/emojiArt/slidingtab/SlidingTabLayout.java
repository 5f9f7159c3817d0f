/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager empties the
 * strip, installs an internal page-change listener on the pager and builds one tab view per
 * adapter page. Tab clicks move the pager to the clicked index. Pager scroll and selection
 * callbacks move the strip's indicator, scroll the row so the active tab stays in view, and
 * refresh the selection state. The custom tab layout, even distribution and content descriptions
 * are read only while tabs are built, so they must be set before setViewPager. A listener given to
 * setOnPageChangeListener receives the pager callbacks after the row has reacted, except
 * onPageScrolled calls outside the tab range, which return early.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

@SuppressLint("NewApi")
public class SlidingTabLayout extends HorizontalScrollView {
	private static final int TAB_VIEW_PADDING_DIPS = 16;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
	private static final int TITLE_OFFSET_DIPS = 24;
	/**
	 * Read only in populateTabStrip, so a change made after setViewPager has no effect until the
	 * tabs are rebuilt.
	 */
	private boolean mDistributeEvenly;
	/**
	 * Accessibility descriptions keyed by tab index; positions without an entry get no
	 * description.
	 */
	private SparseArray<String> mContentDescriptions;
	/**
	 * Layout resource to inflate for each tab, and the id of the TextView inside it that receives
	 * the title; a layout id of 0 means the default TextView tab is used.
	 */
	private int mTabViewLayoutId,mTabViewTextViewId;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	/**
	 * Pixel gap kept to the left of the active tab when scrolling: 24dp scaled by density, e.g. 48
	 * px at density 2.0.
	 */
	private int mTitleOffset;
	/**
	 * The only child of this scroll view; it holds the tab views in page order, so a child index
	 * equals its page index.
	 */
	private final SlidingTabStrip mTabStrip;

	public SlidingTabLayout(Context context) {
		this(context,null);
	}

	public SlidingTabLayout(Context context,AttributeSet attributesSet) {
		this(context,attributesSet,0);
	}

	public SlidingTabLayout(Context context,AttributeSet attributesSet,int defStyle) {
		super(context,attributesSet,defStyle);
		
		mContentDescriptions = new SparseArray<String>();
		// Fill-viewport stretches the strip to at least the visible width, so a short row of tabs
		// still spans the whole bar.
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTitleOffset = (int)(24.0f * getResources().getDisplayMetrics().density);
		mTabStrip = new SlidingTabStrip(context);
		// -1, -1 are MATCH_PARENT for width and height.
		addView(mTabStrip,-1,-1);
		mTabStrip.setTabTitlesTextColor(0);
	}
	protected TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale; the -2,
		// -2 below are WRAP_CONTENT.
		textView.setTextSize(2,TAB_VIEW_TEXT_SIZE_SP);
		textView.setLayoutParams(new FrameLayout.LayoutParams(-2,-2));
		TypedValue outValue = new TypedValue();
		if(Build.VERSION.SDK_INT >= 11) {
			getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,outValue,true);
		}
		// Below API 11 outValue stays unresolved, so resourceId is 0 and the tab gets no
		// background.
		textView.setBackgroundResource(outValue.resourceId);
		textView.setTextColor(Color.WHITE);
		if(Build.VERSION.SDK_INT >= 14) {
			textView.setAllCaps(true);
		}
		// 16dp padding on all sides, e.g. 32 px at density 2.0.
		int dipsToPixels = (int)(16.0f * getResources().getDisplayMetrics().density);
		textView.setPadding(dipsToPixels,dipsToPixels,dipsToPixels,dipsToPixels);
		return textView;
	}
	/**
	 * Needs mViewPager set and the strip empty, which setViewPager guarantees. All tabs share one
	 * click listener, and the pager's current page is marked selected as it is added.
	 */
	private void populateTabStrip() {
		PagerAdapter pagerAdapter = mViewPager.getAdapter();
		TabClickListener tabClickListener = new TabClickListener();
		for(int i = 0;i < pagerAdapter.getCount();i++) {
			View tabView = null;
			TextView textView = null;
			if(mTabViewLayoutId != 0) {
				// Passing false defers attaching until addView below, while the strip is still
				// used to build the layout params.
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId,mTabStrip,false);
				textView = (TextView)tabView.findViewById(mTabViewTextViewId);
			}
			if(tabView == null) {
				tabView = createDefaultTabView(getContext());
			}
			// When the custom layout has no child with that id, or the default tab is used, the
			// tab view itself serves as the title view if it is a TextView.
			if(textView == null && TextView.class.isInstance(tabView)) {
				textView = (TextView)tabView;
			}
			if(mDistributeEvenly) {
				((FrameLayout.LayoutParams)tabView.getLayoutParams()).width = 0;
			}
			textView.setText(pagerAdapter.getPageTitle(i));
			tabView.setOnClickListener(tabClickListener);
			String contentDescription = mContentDescriptions.get(i,null);
			if(contentDescription != null) {
				tabView.setContentDescription(contentDescription);
			}
			mTabStrip.addView(tabView);
			if(i == mViewPager.getCurrentItem()) {
				tabView.setSelected(true);
			}
		}
	}
	/**
	 * Scrolls so the tab at position, shifted right by offset pixels, sits mTitleOffset from the
	 * left edge. E.g. tab left 300, offset 50, title offset 48 gives scrollTo(302, 0). Positions
	 * outside the strip do nothing.
	 */
	private void scrollToTab(int position,int offset) {
		int childCount = mTabStrip.getChildCount();
		if(childCount == 0 || position < 0 || position >= childCount) {
			return;
		}
		View tabView = mTabStrip.getChildAt(position);
		if(tabView != null) {
			int tabViewLeft = tabView.getLeft() + offset;
			int appScreenLocation;
			// Only the first tab at zero offset skips the title gap, so at rest the row scrolls to
			// that tab's own left edge.
			if(position > 0 || offset > 0) {
				appScreenLocation = tabViewLeft - mTitleOffset;
			}else {
				appScreenLocation = tabViewLeft;
			}
			scrollTo(appScreenLocation,0);
		}
	}

	/**
	 * Each time the view is attached, this re-syncs the scroll position and title colour with the
	 * pager's current page; nothing happens if no pager is set yet.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mViewPager != null) {
			scrollToTab(mViewPager.getCurrentItem(),0);
			mTabStrip.setTabTitlesTextColor(mViewPager.getCurrentItem());
		}
	}

	/**
	 * Applied only when tabs are built, so call this before setViewPager.
	 */
	public void setContentDescription(int i, String contentDescription) {
		mContentDescriptions.put(i,contentDescription);
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mTabStrip.a(tabColorizer);
	}

	/**
	 * Takes effect at the next setViewPager.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	public void setDividerColors(int... colors) {
		mTabStrip.a(colors);
	}

	/**
	 * setViewPager takes the pager's single-listener setter for its internal listener, so external
	 * listeners are registered here and receive the forwarded callbacks.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPagerPageChangeListener = listener;
	}

	public void setSelectedIndicatorColors(int... colors) {
		mTabStrip.b(colors);
	}

	/**
	 * Rebuilds every tab for the given pager; passing null leaves an empty strip.
	 */
	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if(viewPager != null) {
			viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
		}
	}

	public interface TabColorizer {
		int getDividerColor(int position);
		int getIndicatorColor(int i);
	}

	/**
	 * Finds the clicked view's index by identity among the strip's children and selects that page;
	 * the pager then updates the strip through InternalViewPagerListener.
	 */
	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			for(int i = 0;i < mTabStrip.getChildCount();i++) {
				if(v == mTabStrip.getChildAt(i)) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		/**
		 * Latest scroll state reported by the pager; 0 is ViewPager.SCROLL_STATE_IDLE.
		 */
		private int mScrollState;
		@Override
		public void onPageScrollStateChanged(int position) {
			mScrollState = position;
			if(mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(position);
			}
		}

		@Override
		public void onPageScrolled(int position,float offset,int offsetPixels) {
			int childCount = mTabStrip.getChildCount();
			if(childCount == 0 || position < 0 || position >= childCount) {
				return;
			}
			mTabStrip.a(position,offset);
			View tabView = mTabStrip.getChildAt(position);
			int widthWithMargin = 0;
			if(tabView != null) {
				widthWithMargin = (int)(tabView.getWidth() * offset);
			}
			scrollToTab(position,widthWithMargin);
			if(mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position,offset,offsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// While scrolling, onPageScrolled keeps the indicator and scroll in step. Only when
			// idle are they placed directly here.
			if(mScrollState == 0) {
				mTabStrip.a(position,0.0f);
				scrollToTab(position,0);
			}
			// Leaves exactly one tab selected, the one matching the new page.
			for(int i = 0;i < mTabStrip.getChildCount();i++) {
				mTabStrip.getChildAt(i).setSelected(position == i);
			}
			mTabStrip.setTabTitlesTextColor(position);
			if(mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
			// Universal.pagerAdapter must be set before any page is selected.
			Universal.pagerAdapter.notifyDataSetChanged();
		}
	}
}
