package com.ixlefen.letter.maker.textto.art.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.fragments.DecorationsFragment;
import com.ixlefen.letter.maker.textto.art.fragments.EmojiFragment;

/**
 * Decorates a text: pages of decorations (DecorationsFragment, pages 0-7) and of emoji
 * (EmojiFragment, categories 0-18). The pages put a tapped item into etEnterValue, directly or
 * through a menu when chUsePopup is checked.
 */
public class DecorationsActivity extends AppCompatActivity {

    String[] titles = {"Happy", "Face", "Shape", "Weapons", "Love", "Number", "Music", "Flags",
            "Smileys", "People", "Clothing", "Pale", "Cream", "Brown", "Dark brown", "Black",
            "Animals", "Nature", "Food", "Drinks", "Sports", "Activity", "Travel", "Places",
            "Objects", "Symbols", "Flag emoji"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorations);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position < 8 ? DecorationsFragment.newInstance(position) : EmojiFragment.newInstance(position - 8);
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
