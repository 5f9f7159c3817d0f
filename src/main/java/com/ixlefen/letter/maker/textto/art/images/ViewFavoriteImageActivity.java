/*
 * onCreate reuses the saved-image viewer layout, hides its share control and gives the pager a
 * TouchImageAdapter that reads Share.favoriteListImages on every call. The list and the start
 * position are static fields set by the screen that opens this one, so they must be filled before
 * launch. The adapter builds one ImageView per page, and Picasso loads its image asynchronously.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.view.ExtendedViewPager;
import com.squareup.picasso.Picasso;

/**
 * Pager screen over the favorite images in Share.favoriteListImages, opened on the one tapped in
 * ImageFavoriteActivity (Share.selectSubMenuPosition).
 */
public class ViewFavoriteImageActivity extends AppCompatActivity implements View.OnClickListener {

    protected ExtendedViewPager viewPager;
    protected ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_save_images);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_menu_title)).setText(R.string.title_activity_favorite_im);
        // The layout is the saved-image viewer's; favorites are not shared from here.
        ((View) toolbar.findViewById(R.id.iv_share).getParent()).setVisibility(View.GONE);
        // Hiding the parent removes the whole share container, not just its icon, so no empty slot
        // is left in the toolbar.
        setSupportActionBar(toolbar);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TouchImageAdapter());
        // The position is set after the adapter so the pager has pages to move to; ViewPager
        // clamps a position past the end to the last page.
        viewPager.setCurrentItem(Share.selectSubMenuPosition);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is read live from the shared list, so the list must not change while the
            // pager shows it unless the adapter is told.
            return Share.favoriteListImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // The stored address is scheme-relative, as the image grids load it.
            Picasso.with(ViewFavoriteImageActivity.this).load("https:" + Share.favoriteListImages.get(position).getRow())
                    .error(R.mipmap.ic_no_data_available).placeholder(R.mipmap.ic_default_lodaer).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing each view the pager drops keeps only the pages near the current one in the
            // container.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so an identity check is enough.
            return view == object;
        }
    }
}
