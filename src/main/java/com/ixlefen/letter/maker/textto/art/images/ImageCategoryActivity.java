/*
 * Lists image categories fetched from a web service in a two-column grid, and manages an
 * interstitial ad button in the toolbar. onCreate inflates the layout, finds views (which also
 * starts an ad check), attaches click listeners, and fetches categories only when connected;
 * otherwise it shows a no-internet panel that retries when tapped. The response body is cached in
 * the static Share.IMAGE_CAT_RES, so later fetches skip the network once it is non-empty. The
 * shouldShowAd flag and the ad listeners decide when onResume checks for an ad again.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.NetworkManager;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    protected ImageView backButton, moreAppButton, searchButton, blastButton;
    protected TextView menuTitle;
    protected RecyclerView categoryRecycler;
    protected RelativeLayout noInternetLayout;
    protected ImageCatAdapter adapter;
    /**
     * Backing list shared with the adapter; each successful parse appends to it rather than
     * replacing it.
     */
    protected ArrayList<ImageCatModel.Datum> categories = new ArrayList<>();
    /**
     * Starts true, so the first onResume runs the ad check.
     */
    protected boolean shouldShowAd = true;
    /**
     * Last listener attached to the shared interstitial, kept so onDestroy can pass it to
     * releaseAdListener.
     */
    private AdListener adListener;

    private void findViews() {
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        // Get the background, which has been compiled to an AnimationDrawable object.
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        // Start the animation (looped playback by default).
        frameAnimation.start();

        // Must come after moreAppButton is found, since this method and its listener callbacks
        // change that button's visibility.
        loadInterstialAd();
        searchButton = findViewById(R.id.iv_search);
        menuTitle = findViewById(R.id.tv_menu_title);
        categoryRecycler = findViewById(R.id.my_recycler_view);
        noInternetLayout = findViewById(R.id.rl_no_internet);
    }

    private void initViewsActions() {
        menuTitle.setText("Images Categories");

        // With no connection the grid is hidden and the retry panel is shown; with a connection
        // the fetch starts, and onPostExecute sets both views again.
        if (!NetworkManager.isInternetConnected(ImageCategoryActivity.this)) {
            categoryRecycler.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        if (NetworkManager.isInternetConnected(ImageCategoryActivity.this))
            new ImageCatRequest().execute();
    }

    /**
     * When ads are allowed and one is already loaded, this only reveals the button. Otherwise it
     * discards the shared ad and its request, reloads through MainApplication, and attaches a
     * listener that shows the button on load or hides it on failure. When ads are not allowed, the
     * button is hidden.
     */
    private void loadInterstialAd() {
        if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // Clears the listener before the shared ad is dropped, so the discarded instance
                // keeps no reference to this activity's listener.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                // LoadAds must leave a new instance in MainApplication.mInterstitialAd, because
                // the listener is attached to it right away.
                MainApplication.mInterstitialAd
                        .setAdListener(adListener = new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Log.e("fail", "fail");
                                moreAppButton.setVisibility(View.GONE);
                                // The next onResume starts the discard-and-reload cycle again.
                                shouldShowAd = true;
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("load", "load");
                                moreAppButton.setVisibility(View.VISIBLE);

                            }
                        });
            }
        } else {
            moreAppButton.setVisibility(View.GONE);
        }
    }

    private void setListeneres() {
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_moreapp:
                // Cleared so onResume does not start another load while this ad is in progress.
                // onAdClosed sets it back to true, as a failed request does.
                shouldShowAd = false;
                moreAppButton.setVisibility(View.GONE);
                blastButton.setVisibility(View.VISIBLE);
                // blastButton's background must be an AnimationDrawable, or this cast throws.
                AnimationDrawable frameAnimation = (AnimationDrawable) blastButton.getBackground();
                // Start the animation (looped playback by default).
                frameAnimation.start();
                // The result picks the path: true attaches listeners that hide both buttons when
                // the ad closes, fails or loads; false hides them at once and lets onResume check
                // again.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd
                            .setAdListener(adListener = new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Log.e("ad cloced", "ad closed");
                                    blastButton.setVisibility(View.GONE);
                                    moreAppButton.setVisibility(View.GONE);
                                    shouldShowAd = true;
                                    // After the ad closes, a new ad check starts at once instead
                                    // of waiting for the next resume.
                                    loadInterstialAd();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Log.e("fail", "fail");
                                    blastButton.setVisibility(View.GONE);
                                    moreAppButton.setVisibility(View.GONE);
                                    shouldShowAd = true;
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("loaded", "loaded");
                                    // Stays false after a load so onResume starts nothing; only
                                    // onAdClosed or a failure turns it back on.
                                    shouldShowAd = false;
                                    blastButton.setVisibility(View.GONE);
                                    moreAppButton.setVisibility(View.GONE);
                                }
                            });
                } else {
                    Log.e("else", "else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    shouldShowAd = true;
                }
                break;

            case R.id.iv_search:
                if (NetworkManager.isInternetConnected(ImageCategoryActivity.this)) {
                    // Resets the shared page counter to 1 before the search screen opens.
                    Share.Page_number = 1;
                    Intent intentSearch = new Intent(getApplicationContext(), ImageSearchActivity.class);
                    intentSearch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSearch);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ImageCategoryActivity.this);
                    alert.setTitle(getString(R.string.no_internet));
                    alert.setMessage(getString(R.string.no_internet_msg));
                    // The OK button does nothing beyond the dialog's default dismissal.
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    alert.show();
                }
                break;

            case R.id.rl_no_internet:
                // A tap on the no-internet panel retries the fetch; if there is still no
                // connection, a toast appears and the panel stays.
                if (NetworkManager.isInternetConnected(ImageCategoryActivity.this))
                    new ImageCatRequest().execute();
                else
                    Toast.makeText(ImageCategoryActivity.this, "No Internet Connection...",
                            Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifimagescategory);
        // Gets the analytics instance for this context; the returned object is not stored.
        FirebaseAnalytics.getInstance(ImageCategoryActivity.this);

        findViews();
        setListeneres();
        initViewsActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while the flag is true repeats the ad check, which discards and requests a
        // new ad whenever none is loaded.
        if (shouldShowAd) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial is held in a static field and outlives this activity, so the listener
        // that touches this activity's views is released here.
        MainApplication.releaseAdListener(adListener);
    }

    // **************** async task for get image categories
    private class ImageCatRequest extends AsyncTask<String, Void, Void> {
        /**
         * Created in onPreExecute and cancelled at the start of onPostExecute, before any parsing.
         */
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Downloads only while the static cache is empty, so later tasks in the same
                // process reuse the stored body; if GET throws, the cache keeps its empty value
                // and the next task tries again.
                if (com.ixlefen.letter.maker.textto.art.share.Share.IMAGE_CAT_RES.equalsIgnoreCase(""))
                    com.ixlefen.letter.maker.textto.art.share.Share.IMAGE_CAT_RES = Webservice.GET("http://api.example/HomeProducts/public/api/application/33");
                Log.e("TAG", "more app res here : " + com.ixlefen.letter.maker.textto.art.share.Share.IMAGE_CAT_RES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(ImageCategoryActivity.this, R.style.MyAlertDialogStyle);
                // Not cancelable, so the user waits until onPostExecute closes it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...");
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressDialog != null)
                    progressDialog.cancel();

                // Expects an object with a "data" array whose elements each hold id, name, image,
                // search and cnt; a bad body or a missing key jumps to the catch, which shows the
                // retry panel.
                JSONObject object = new JSONObject(com.ixlefen.letter.maker.textto.art.share.Share.IMAGE_CAT_RES);
                JSONArray jsonArray = object.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    ImageCatModel.Datum datum = new ImageCatModel.Datum();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    datum.setId(jsonObject.getInt("id"));
                    datum.setName(jsonObject.getString("name"));
                    datum.setImage(jsonObject.getString("image"));
                    datum.setSearch(jsonObject.getString("search"));
                    datum.setCnt(jsonObject.getInt("cnt"));
                    categories.add(datum);
                }
                // A new adapter is built on each successful parse and shares the categories list,
                // so the grid shows every entry gathered so far.
                adapter = new ImageCatAdapter(ImageCategoryActivity.this, categories);
                categoryRecycler.setLayoutManager(new GridLayoutManager(ImageCategoryActivity.this, 2));
                categoryRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                categoryRecycler.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including an empty cache after a failed download, hides the grid
                // and shows the panel whose tap retries the fetch.
                categoryRecycler.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
