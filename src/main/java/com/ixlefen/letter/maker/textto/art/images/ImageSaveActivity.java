/*
 * Shows the user's saved JPG and PNG images in a two-column grid and runs an interstitial ad
 * behind an animated toolbar button. onCreate finds the views and wires the clicks; then
 * getAllphotos refills the shared Share.saveListImage from Share.IMAGE_PATH and, from its finally
 * block, builds the grid whose adapter reads that same shared list. The ad load starts in
 * findViews and runs again in onResume while autoLoadAdOnResume is true. The click handler turns
 * that flag off while its own ad request is pending, and the ad listeners turn it back on. The
 * static recyclerViewMain and fav_txt are set to null in onDestroy.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView backButton;
    protected ImageView moreAppButton;
    protected ImageView blastButton;

    protected RecyclerView.LayoutManager layoutManager;

    protected CustomRecyclerViewAdapter adapter;
    /**
     * Static: assigned in findViews and set to null in onDestroy, so it refers to a view only
     * between those two calls of the latest instance.
     */
    public static RecyclerView recyclerViewMain;


    public TextView tv_menu_title;
    /**
     * Empty-state text, shown instead of the grid when no saved image was found; it is static and
     * set to null in onDestroy like recyclerViewMain.
     */
    public static TextView fav_txt;
    /**
     * Gates the ad load in onResume. It starts true, so the first onResume loads again after the
     * load already started from findViews.
     */
    protected boolean autoLoadAdOnResume = true;
    /**
     * The last listener installed on the shared interstitial, kept so that onDestroy can pass it
     * to MainApplication.releaseAdListener.
     */
    private AdListener adListener;

    private void getWidgets() {

    }

    private void findViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        tv_menu_title = toolbar.findViewById(R.id.tv_menu_title);
        fav_txt = findViewById(R.id.fav_txt);

        ImageView iv_share = toolbar.findViewById(R.id.iv_share);
        tv_menu_title.setText(getResources().getString(R.string.save_im));

        recyclerViewMain = findViewById(R.id.my_recycler_view);

        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);
        // The button starts hidden while its frame animation already runs on its background;
        // loadInterstialAd makes it visible once an ad is ready.
        moreAppButton.setVisibility(View.GONE);

        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);

        // The cast holds because the background was set from an animation-list drawable on the
        // line above.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();
    }

    /**
     * Must run after getAllphotos has filled Share.saveListImage, because the adapter is created
     * from that list and the empty check reads its size.
     */
    private void getLayoutManagerRequest() {
        Log.e("ImageSaveActivity--->", "in  method getLayoutManagerRequest");
        setGridLayoutManager();
        setAdapter();
    }

    private void initViewsActions() {
        try {
            Log.e("ImageSaveActivity--->", "in oncreate method");
            // A failure here is only logged; getAllphotos still builds the grid from its finally
            // block.
            getAllphotos(Share.IMAGE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When ads are allowed and one is already loaded, this only shows the button. Otherwise it
     * throws away the shared interstitial and starts a new load. After a failed load, the next
     * onResume calls this method again.
     */
    private void loadInterstialAd()
    {
        if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(getApplicationContext()))
        {
            if (MainApplication.mInterstitialAd.isLoaded())
            {
                Log.e("if","if");
                moreAppButton.setVisibility(View.VISIBLE);
            }
            else
            {
                // The old listener is detached before the shared ad is dropped, so that listener
                // no longer updates this screen. The setAdListener call after LoadAds dereferences
                // MainApplication.mInterstitialAd, so LoadAds must leave a new instance there.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("fail","fail");
                        moreAppButton.setVisibility(View.GONE);
                        autoLoadAdOnResume = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load","load");
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        else
        {
            moreAppButton.setVisibility(View.GONE);
        }
    }

    private void setAdapter() { recyclerViewMain.setAdapter(adapter); }

    private void setGridLayoutManager() {
        Log.e("ImageSaveActivity--->", "in  method setGridLayoutManager");
        try {
            recyclerViewMain.setHasFixedSize(true);
            // Two columns. SaveImagesAdapter receives Share.saveListImage itself, the same list
            // that getAllphotos fills.
            layoutManager = new GridLayoutManager(this, 2);
            recyclerViewMain.setLayoutManager(layoutManager);
            adapter = new SaveImagesAdapter(this, Share.saveListImage);

            Log.e("ImageSaveActivity--->", "in  method setGridLayoutManager Share.saveListImage.size() " + Share.saveListImage.size());

            // Empty list: the grid is hidden and fav_txt is shown. For example, a folder holding
            // only .txt files gives size 0 and takes this branch.
            if (Share.saveListImage.size() == 0) {
                Log.e("if.saveListImage", "" + Share.saveListImage.toString());
                recyclerViewMain.setVisibility(View.GONE);
                fav_txt.setVisibility(View.VISIBLE);
            } else {
                Log.e("else.saveListImage", "" + Share.saveListImage.toString());
                recyclerViewMain.setVisibility(View.VISIBLE);
                fav_txt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Only the back and more-app buttons use this listener; blastButton only plays an
        // animation.
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }

    /**
     * Stores 1 in the shared Share.selectedFragment before it starts ImageHomeActivity.
     */
    public void OnClickMoreGIF(View view) {
        Share.selectedFragment = 1;
        Intent i = new Intent(this, ImageHomeActivity.class);
        startActivity(i);
    }

    /**
     * Returns the matched files and replaces Share.saveListImage with their absolute paths, newest
     * first. If the folder can't be listed, listFiles returns null and the sort throws. The catch
     * logs this, and finally still builds the grid from the list, which was already cleared, so
     * the empty-state text shows.
     */
    public ArrayList<File> getAllphotos(String path) {
        Log.e("ImageSaveActivity--->", "in getAllphotos method");
        ArrayList<File> al_images = new ArrayList<>();
        try {
            Share.saveListImage.clear();
            File directory = new File(path);
            File[] files = directory.listFiles();
            // newest files first
            Arrays.sort(files, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    // Comparing the long times directly keeps the sign correct without narrowing
                    // to int. A file changed at 2000 ms sorts before one changed at 1000 ms, and
                    // equal times return 0.
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                String p = file.toString();
                // The text after the last dot is treated as the extension and compared ignoring
                // case. ".../a.JPG" gives "JPG" and matches; a name with no dot gives the whole
                // path and is skipped.
                String ps[] = p.split("\\.");
                if (ps[ps.length - 1].equalsIgnoreCase("jpg") || ps[ps.length - 1].equalsIgnoreCase("png")) {
                    al_images.add(file);
                    Log.e("ImageSaveActivity", "File path  : " + file.getAbsolutePath());

                    Share.saveListImage.add(file.getAbsolutePath());
                    Log.e("ImageSaveActivity--->", "in getAllphotos method Share.saveListImage size" + Share.saveListImage.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the grid and the empty-state view are set up even when listing fails.
            getLayoutManagerRequest();
        }
        return al_images;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_moreapp:
                // Stops onResume from reloading the ad while this click's ad is pending.
                // onAdClosed turns the flag back on and reloads by itself; a failed request turns
                // it back on.
                autoLoadAdOnResume = false;
                moreAppButton.setVisibility(View.GONE);
                blastButton.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) blastButton.getBackground();
                frameAnimation.start();

                // A listener is attached only when requestNewInterstitial returns true. Otherwise
                // the else branch hides both buttons and lets onResume load again.
                if(MainApplication.getInstance().requestNewInterstitial())
                {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener()
                    {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            autoLoadAdOnResume= true;
                            // Starts the next load at once, so the button can reappear without
                            // waiting for onResume.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("fail","fail");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            autoLoadAdOnResume = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded","loaded");
                            // Stays false after a load; only onAdClosed or a failed load turns the
                            // onResume load back on.
                            autoLoadAdOnResume = false;
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);

                        }
                    });
                }
                else
                {
                    Log.e("else","else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    autoLoadAdOnResume = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        FirebaseAnalytics.getInstance(ImageSaveActivity.this);
        findViews();
        setListeners();
        initViewsActions();
    }

    @Override
    public void onDestroy() {
        Share.isAppInForeground = false;
        super.onDestroy();
        // Passes the last installed listener back to MainApplication; the static view fields are
        // then set to null so they no longer reference this layout.
        MainApplication.releaseAdListener(adListener);
        recyclerViewMain = null;
        fav_txt = null;
    }

    @Override
    public void onPause() {
        // onPause leaves the shared flag true; only onStop and onDestroy set it to false.
        Share.isAppInForeground = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Share.isAppInForeground = true;
        // True on the first resume and after a failure or a closed ad; false while the more-app
        // click's ad is pending or loaded.
        if (autoLoadAdOnResume) {
            loadInterstialAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Share.isAppInForeground = false;

    }
}
