/*
 * Shows three swipeable pages in a ViewPager, built on demand by an adapter whose getItem maps
 * position 0 to NumberTab, 1 to FontTab and any other position to ArtTab, plus a back icon that
 * leaves the screen. The page count and the page titles both come from titles, so its length and
 * the getItem mapping must change together.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;

/**
 * The letters screen: the numbers (NumberTab), fonts (FontTab) and art (ArtTab) tabs.
 */
public class LettersActivity extends AppCompatActivity {

    String[] titles = {"Numbers", "Fonts", "Art"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letters);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the other
        // pages already created stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NumberTab() : position == 1 ? new FontTab() : new ArtTab();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
