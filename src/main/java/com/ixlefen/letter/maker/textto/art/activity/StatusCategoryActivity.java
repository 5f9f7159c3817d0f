/*
 * Shows the items of one category in a two-column grid, plus an animated button that plays the
 * shared interstitial. The intent extras give the title, category id and category name. CatRequest
 * fetches URLs.StatusCat plus that id in the background and builds TextCatModel rows for
 * StatusCatAdapter, or else shows the no-internet layout, which retries on tap. loadInterstialAd
 * reveals the button once the shared ad is loaded, and shouldLoadAdOnResume keeps onResume from
 * reloading the ad while it is showing. onCreate calls findViews before setListeners and
 * initViewsActions, because both use views that findViews looks up.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.StatusCatAdapter;
import com.ixlefen.letter.maker.textto.art.model.TextCatModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView backImage, moreAppImage,blastImage;
    protected TextView titleText;
    protected String title = "";
    protected ArrayList<TextCatModel> categoryList = new ArrayList<>();
    protected RecyclerView recyclerView;
    /**
     * Starts true, so the first onResume loads an ad. The button tap sets it false, and the tap's
     * ad callbacks set it again.
     */
    protected boolean shouldLoadAdOnResume = true;
    /**
     * The latest listener set on the shared interstitial, kept so that onDestroy can pass it to
     * MainApplication.releaseAdListener. It stays null if no listener was ever set.
     */
    private AdListener adListener;
    protected int categoryId;
    protected String categoryName;
    /**
     * Shown in place of the grid when there is no connection or the response cannot be parsed;
     * tapping it retries.
     */
    protected RelativeLayout noInternetLayout;

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        titleText = findViewById(R.id.tv_menu_title);

        setSupportActionBar(toolbar);

        backImage = findViewById(R.id.iv_back);
        // setListeners later replaces this listener with the activity itself; both end in
        // onBackPressed.
        backImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        moreAppImage = findViewById(R.id.iv_moreapp);
        blastImage = findViewById(R.id.iv_blast);
        // The button starts hidden but already animated; loadInterstialAd makes it visible when an
        // ad is ready.
        moreAppImage.setVisibility(View.GONE);
        moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppImage.getBackground();
        frameAnimation.start();

        // Runs once moreAppImage is found, since it only toggles that button; the grid is looked
        // up afterwards.
        loadInterstialAd();

        recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);

        noInternetLayout = findViewById(R.id.rl_no_internet);


    }

    private void initViewsActions() {
        // Missing extras leave title empty, categoryId 0 and categoryName null, and the request
        // still runs with id 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                title = bundle.getString("title");
                categoryId = bundle.getInt("id");
                categoryName = bundle.getString("cat");
                titleText.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (NetworkManager.isInternetConnected(StatusCategoryActivity.this)) {
            new CatRequest().execute();
        } else {
            noConnection();
        }
    }

    /**
     * A loaded ad just reveals the button. Otherwise the shared interstitial is discarded and
     * reloaded; after a load failure the next onResume tries again.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {

            // Needs MainApplication.mInterstitialAd to be non-null whenever ads are on.
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if","if");
                moreAppImage.setVisibility(View.VISIBLE);
            }
            else {
                // The old ad is detached before it is dropped. LoadAds must leave a new non-null
                // MainApplication.mInterstitialAd, because the listener is set on it right after.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("fail","fail");
                        moreAppImage.setVisibility(View.GONE);
                        // The next onResume tries again.
                        shouldLoadAdOnResume = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load","load");
                        moreAppImage.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else
            moreAppImage.setVisibility(View.GONE);
    }

    /**
     * Sends taps on back, the button and the no-internet layout to onClick, replacing the back
     * listener set in findViews.
     */
    private void setListeners() {
        backImage.setOnClickListener(this);
        moreAppImage.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);
    }

    public void noConnection() {
        // Only the views change; categoryList keeps whatever it held.
        recyclerView.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each run clears categoryList in onPreExecute and refills it in onPostExecute, both on the UI
     * thread, so a retry replaces the rows instead of appending.
     */
    private class CatRequest extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // An exception is logged and leaves response null. Parsing it in onPostExecute
                // then throws, and the catch shows the retry layout.
                response = Webservice.GET(URLs.StatusCat + categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StatusCategoryActivity.this, R.style.MyAlertDialogStyle);
            // The user cannot dismiss the dialog; onPostExecute cancels it first, before any
            // parsing.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            categoryList.clear();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.cancel();
            try {
                if (response != "") {
                    Log.e("TAG", "resp : " + response);
                    // Expects an object whose "data" array holds objects with an int "id" and
                    // strings "c_id", "title" and "image". For example,
                    // {"data":[{"id":5,"c_id":"2","title":"A","image":"a.png"}]} yields one row. A
                    // missing key throws and shows the retry layout, though rows parsed before it
                    // stay in categoryList.
                    JSONObject json = new JSONObject(response);
                    JSONArray jArray = json.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        int id = jObject.getInt("id");
                        String cid = jObject.getString("c_id");
                        String title = jObject.getString("title");
                        String image = jObject.getString("image");
                        TextCatModel model = new TextCatModel();
                        model.setId(id);
                        model.setCId(cid);
                        model.setTitle(title);
                        model.setImage(image);
                        categoryList.add(model);
                    }
                    // The adapter is built after the loop, so the grid appears only when the whole
                    // array has parsed.
                    StatusCatAdapter adapter = new StatusCatAdapter(StatusCategoryActivity.this, categoryList, categoryName);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                } else
                    noConnection();
            } catch (Exception e) {
                noConnection();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_moreapp:
                // This stops onResume from reloading the ad while it is showing. onAdClosed turns
                // the reload back on and requests the next ad; a failed load or no ad to show
                // turns it back on for the next onResume.
                shouldLoadAdOnResume = false;
                // The button is swapped for the blast animation while the ad is requested.
                moreAppImage.setVisibility(View.GONE);
                blastImage.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) blastImage.getBackground();
                frameAnimation.start();
                // A false return hides both images at once. A true return hands the rest to the
                // listener below, which replaces the one loadInterstialAd set.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");

                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                            shouldLoadAdOnResume = true;
                            // Reloading right after the close lets the button reappear once the
                            // next ad is ready.
                            loadInterstialAd();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("fail","fail");
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                            shouldLoadAdOnResume = true;

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded","loaded");
                            // onAdLoaded keeps reloads off and hides both images while the ad
                            // plays.
                            shouldLoadAdOnResume = false;
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                        }
                    });

                } else {
                    Log.e("else","else");
                    blastImage.setVisibility(View.GONE);
                    moreAppImage.setVisibility(View.GONE);
                    shouldLoadAdOnResume = true;
                }
                break;
            case R.id.rl_no_internet:
                // Retries only while connected; each tap starts a fresh CatRequest, which clears
                // the list first.
                if (NetworkManager.isInternetConnected(StatusCategoryActivity.this)) {
                    new CatRequest().execute();
                } else {
                    Toast.makeText(StatusCategoryActivity.this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status_list);

        FirebaseAnalytics.getInstance(this);

        Log.e("onCreate", "Called");
        // findViews must come first: setListeners and initViewsActions both use the views it looks
        // up.
        findViews();
        setListeners();
        initViewsActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the flag is set; the button tap clears it.
        if (shouldLoadAdOnResume) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the latest listener, or null if none was set, to
        // MainApplication.releaseAdListener.
        MainApplication.releaseAdListener(adListener);
    }


}
