package com.ixlefen.letter.maker.textto.art.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

/**
 * One status of the list that StatusListActivity has loaded: pages through that list from the
 * tapped row ("pos"), with the copy and share buttons of AsciiDetailActivity and its layouts.
 */
public class DEtailsActivity extends AsciiDetailActivity {

    /**
     * Shows StatusListActivity.statusList instead of fetching a category's statuses.
     */
    @Override
    protected void initViewAction() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        category = bundle.getString("cat");
        titleView.setText(title);

        statusList.addAll(StatusListActivity.statusList);
        pagerAdapter = new MyPagerAdapter(this, statusList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                displayMetaInfo(position);
                showalpha(position);
            }
        });
        viewPager.setCurrentItem(bundle.getInt("pos"));
        displayMetaInfo(viewPager.getCurrentItem());
        showalpha(viewPager.getCurrentItem());
    }
}
