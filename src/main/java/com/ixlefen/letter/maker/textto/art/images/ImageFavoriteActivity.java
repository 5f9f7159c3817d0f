/*
 * Shows the user's favorite images in a grid and drives an interstitial ad from a toolbar button.
 * Each onResume rebuilds the shared list Share.favoriteListImages from DBAdapter, then creates a
 * new ImageFavoriteAdapter over that same list object and sets it on the grid. The adapter's
 * delete path edits that list and toggles the static views. The ad flow runs through the static
 * MainApplication.mInterstitialAd, with loadAdOnResume deciding whether onResume may start a new
 * load.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.content.Intent;
import android.database.Cursor;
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

import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Lists favorite images from the database in a two-column grid. The recycler view and the empty
 * text are static so ImageFavoriteAdapter can switch them after a delete; onDestroy clears them.
 */
public class ImageFavoriteActivity extends AppCompatActivity implements View.OnClickListener {

    protected static RecyclerView recyclerView;
    protected static final String tag = ImageFavoriteActivity.class.getSimpleName();
    protected ImageView backButton,moreAppButton,blastButton;
    protected RecyclerView.LayoutManager layoutManager;
    protected CustomRecyclerViewAdapter adapter;
    protected TextView toolbarTitle;
    protected static TextView emptyText;
    /**
     * Created during construction with this activity as context; it is first queried from
     * loadDataFromDB in onResume.
     */
    protected DBAdapter dbAdapter = new DBAdapter(this);
    /**
     * This is false while an interstitial started from the toolbar button is pending, so onResume
     * neither reloads the ad nor re-shows the button. onAdClosed or a failed request sets it back
     * to true.
     */
    protected boolean loadAdOnResume=true;
    /**
     * Holds the listener most recently set on the shared interstitial, so onDestroy can hand it to
     * MainApplication.releaseAdListener.
     */
    private AdListener adListener;

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbarTitle = toolbar.findViewById(R.id.tv_menu_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_favorite_im));
        emptyText=findViewById(R.id.fav_txt);
        recyclerView = findViewById(R.id.my_recycler_view);
        backButton=findViewById(R.id.iv_back);
        moreAppButton=findViewById(R.id.iv_moreapp);
        blastButton=findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        // The cast below needs this resource to be an animation list, or it throws
        // ClassCastException; the animation starts while the button is still GONE, so it is
        // already running when the button appears.
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);

        AnimationDrawable frameAnimation =
                (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();

        // Runs before onResume, and onResume calls it again while loadAdOnResume is still true.
        loadInterstialAd();
        setSupportActionBar(toolbar);
    }

    private void getWidgets() {

    }

    private void initViewsActions() {

    }

    private void getLayoutManagerRequest() {
        setGridLayoutManager();
        setAdapter();
    }

    private void loadDataFromDB() {
        Log.e("loadDataFromDB","loadDataFromDB");
        try {
            // Cleared first so that repeated onResume calls do not append the same rows twice.
            Share.favoriteListImages.clear();
            Cursor cr = dbAdapter.getAllFavoriteImage();
            Log.e("total",""+cr.getCount());
            if (cr != null && cr.getCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // The do-while is reached only when the count is above zero, so moveToFirst lands
                // on a row and each row is read once.
                cr.moveToFirst();
                do {
                    String strJson = Share.decodeString(cr.getString(cr
                            .getColumnIndex("json")));

                    Log.e(tag,"---------------------------------");
                    Log.e(tag," "+strJson);
                    // Columns 0 and 1 are read by position, so the query's column order must match
                    // the model constructor's parameter order.
                    ImageFavoriteModel addToFavModel=new ImageFavoriteModel(cr.getString(0), cr.getString(1), strJson);
                    // Inserting at index 0 reverses cursor order: rows A, B, C end up listed as C,
                    // B, A.
                    Share.favoriteListImages.add(0,addToFavModel);

                } while (cr.moveToNext());
            } else {
                Log.e(tag,"Cursor null ");
            }
            cr.close();
            // Builds a new adapter and layout manager on every resume, even when the list is
            // empty.
            getLayoutManagerRequest();
        } catch (Exception e) {
            // Any failure, including a database error, is only printed; the list may already be
            // cleared at that point.
            e.printStackTrace();
        }
    }

    /**
     * Shows moreAppButton only when the shared interstitial is already loaded. Otherwise it drops
     * that ad, asks MainApplication for a new one and listens. After a failed load, the next
     * onResume calls this method again.
     */
    private void loadInterstialAd() {
        // This is the Share class in the share package, not the package-local Share that holds the
        // favorites list.
        if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if","if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // The old ad's listener is detached before the reference is dropped so it cannot
                // call back into this screen.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest=null;
                MainApplication.getInstance().LoadAds();
                // Relies on LoadAds having assigned a new MainApplication.mInterstitialAd;
                // otherwise this call would throw NullPointerException.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("fail","fail");
                        moreAppButton.setVisibility(View.GONE);
                        loadAdOnResume=true;

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load","load");
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }else{
            moreAppButton.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }

    private void setAdapter() {
        // Must run after setGridLayoutManager, which creates the adapter; if that step failed, the
        // previous adapter is set again.
        recyclerView.setAdapter(adapter);
    }

    private void setGridLayoutManager() {
        try {
            layoutManager = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter keeps the same list object, so its removals are visible here without
            // copying.
            adapter = new ImageFavoriteAdapter(this, Share.favoriteListImages);
            if(Share.favoriteListImages.size()==0){
                recyclerView.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public with a View parameter so a layout onClick attribute can bind it; selectedFragment 1
     * makes ImageHomeActivity, started without extras, run setFragment(1), which hides the fab
     * menu and adds no fragment.
     */
    public void OnClickMoreGIF(View v){

        Share.selectedFragment=1;
        Intent intent=new Intent(ImageFavoriteActivity.this,ImageHomeActivity.class);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {

        // There is no default branch, so clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_moreapp:
                // Cleared before the request so the onResume that follows the ad screen neither
                // reloads the ad nor shows the button again.
                loadAdOnResume=false;
                moreAppButton.setVisibility(View.GONE);
                // blastButton acts as a busy animation while the request runs; its background must
                // also be an AnimationDrawable.
                blastButton.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) blastButton.getBackground();
                frameAnimation.start();
                // When this returns true, the result arrives through the listener below; false
                // restores the toolbar right away.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            loadAdOnResume=true;
                            // Loading again after the close fetches the next ad and, once it
                            // loads, shows the button again.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("fail", "fail");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            loadAdOnResume=true;

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            // Stays false until onAdClosed or a failed load sets it back to true.
                            loadAdOnResume=false;
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    });
                }else{
                    Log.e("else","else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    loadAdOnResume=true;

                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritee);

        FirebaseAnalytics.getInstance(this);
        setTitle("");
        findViews();
        setListeners();
        initViewsActions();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up favorites added or removed on other screens.
        loadDataFromDB();
        // This repeats the empty check because an exception inside loadDataFromDB can skip
        // setGridLayoutManager after the list was already cleared.
        if(Share.favoriteListImages.size()==0){
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        if(loadAdOnResume) {
            loadInterstialAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
        // The static views are nulled so they do not keep this destroyed activity's view tree
        // reachable.
        recyclerView = null;
        emptyText = null;
    }
}
