/*
 * Shows a two-column grid of shayari categories fetched from a web service, with a tap-to-retry
 * panel when there is no connection or the reply can't be used. onCreate binds views, sets
 * listeners and starts CatRequest. That task's progress dialog blocks the screen while it
 * downloads off the UI thread, and its onPostExecute fills the shared items list and builds the
 * adapter. A header icon is shown only while the app-wide interstitial kept in MainApplication is
 * loaded; tapping it plays a blast animation and asks MainApplication to show the ad, and
 * needAdOnResume decides whether onResume loads another. TermandConditionRequest stores downloaded
 * terms text in preferences.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.ShayriMainCatAdAdapter;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShayriMainCatActivity extends Activity implements View.OnClickListener {
    protected RecyclerView catRecyclerView;
    protected LinearLayout noConnectionLayout;
    protected TextView titleText;
    protected ImageView backImage, moreAppImage, blastImage;
    /**
     * Category models from the last CatRequest; onPreExecute clears it so a retry replaces the old
     * entries instead of appending, and the same list object is passed to each new adapter.
     */
    protected ArrayList<Object> items = new ArrayList<>();
    /**
     * Starts true, so the first onResume calls loadInterstialAd again right after findViews has
     * done so during onCreate.
     */
    protected boolean needAdOnResume = true;
    /**
     * The listener this screen last set on the shared interstitial; onDestroy hands it to
     * MainApplication.releaseAdListener.
     */
    private AdListener adListener;
    FrameLayout adPlaceholder;

    /**
     * Must run before setListeners and loadInterstialAd, which use these fields. The more-apps
     * icon starts hidden with its frame animation already running, so it animates as soon as an ad
     * load makes it visible.
     */
    private void findViews() {
        catRecyclerView = findViewById(R.id.recyclerview_cat);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        titleText = findViewById(R.id.tv_menu_title);
        titleText.setText("Shayari Status");
        backImage = findViewById(R.id.iv_back);
        moreAppImage = findViewById(R.id.iv_moreapp);
        blastImage = findViewById(R.id.iv_blast);
        moreAppImage.setVisibility(View.GONE);
        moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast throws ClassCastException unless the background just set is an animation-list
        // drawable.
        AnimationDrawable appMoreLoadingAnimation = (AnimationDrawable) moreAppImage.getBackground();
        appMoreLoadingAnimation.start();
        loadInterstialAd();
    }

    private void initViewsActions() {
        // With a connection the category download starts at once; without one the retry panel is
        // shown and the grid hidden.
        if (NetworkManager.isInternetConnected(this)) {
            new CatRequest().execute();
        } else {
            noConnection();
        }
    }

    /**
     * With ads on and the shared interstitial already loaded, the icon is shown at once. Otherwise
     * the old ad object and its request are dropped, MainApplication.LoadAds builds a new one, and
     * a listener on it waits for the load result; the icon appears only on onAdLoaded. With ads
     * off the icon stays hidden.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(this.getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppImage.setVisibility(View.VISIBLE);
            } else {
                // The old ad's listener is removed first so its callbacks stop reaching this
                // screen once the object is dropped.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();

                // Relies on LoadAds having put a fresh object into
                // MainApplication.mInterstitialAd, since it was just set to null.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        moreAppImage.setVisibility(View.GONE);
                        // The next onResume tries again.
                        needAdOnResume = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load", "load");
                        moreAppImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            moreAppImage.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        noConnectionLayout.setOnClickListener(this);
        moreAppImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Disabled after starting a request so repeated taps don't start parallel downloads;
            // onResume enables it again, and so does noConnection when the retry fails.
            case R.id.ll_no_connection:
                if (NetworkManager.isInternetConnected(this)) {
                    new CatRequest().execute();
                    noConnectionLayout.setEnabled(false);
                } else
                    Toast.makeText(ShayriMainCatActivity.this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_moreapp:
                // Cleared so the onResume that follows the ad does not request another
                // interstitial while this one is in use. onAdClosed sets it back and reloads; a
                // failed load or no ad to show sets it back for the next onResume.
                needAdOnResume = false;
                moreAppImage.setVisibility(View.GONE);
                blastImage.setVisibility(View.VISIBLE);
                AnimationDrawable blastAnimation = (AnimationDrawable) blastImage.getBackground();
                blastAnimation.start();
                // The listener set here replaces the one from loadInterstialAd, so from now on
                // only these three callbacks drive the icons. When no ad is requested, the blast
                // is hidden straight away.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                            needAdOnResume = true;
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                            needAdOnResume = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            needAdOnResume = false;
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Log.e("else", "else");
                    blastImage.setVisibility(View.GONE);
                    moreAppImage.setVisibility(View.GONE);
                    needAdOnResume = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViews, which looks up views in this layout. The
        // display size is kept in Share's static fields, where other code can read it.
        setContentView(R.layout.activity_whats_main_cat);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Share.screenHeight = display.getHeight();
        Share.screenWidth = display.getWidth();
        findViews();
        setListeners();
        initViewsActions();

        // This screen keeps the native-ad placeholder hidden.
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adPlaceholder.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        noConnectionLayout.setEnabled(true);
        if (needAdOnResume)
            loadInterstialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * Used both when offline at start and when a download or parse fails; the grid is hidden, so
     * categories from an earlier load are no longer visible behind the panel.
     */
    public void noConnection() {
        catRecyclerView.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noConnectionLayout.setEnabled(true);
    }

    /**
     * One download per execute call: onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker. If Webservice.GET throws, the exception is only printed and
     * response stays null for this new task, leaving onPostExecute to decide what to show.
     */
    private class CatRequest extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... voids) {
            try {
                response = Webservice.GET(URLs.ShayriStatusCat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user can't use the screen until onPostExecute closes the
            // dialog.
            progressDialog = new ProgressDialog(ShayriMainCatActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            items.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closed before parsing, so it goes away on both the success and the failure path.
            progressDialog.cancel();
            try {
                if (response != "") {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jdata = jobj.getJSONArray("data");
                    // Each entry needs id as an int and position, title and image as strings;
                    // category_type is optional. For example
                    // {"data":[{"id":3,"position":"1","title":"Love","image":"a.png"}]} gives one
                    // model with no category type. A missing required key throws, the catch shows
                    // the retry panel, and models added before it stay in items.
                    for (int i = 0; i < jdata.length(); i++) {
                        JSONObject jobjdata = jdata.getJSONObject(i);
                        MainCategoryModel model = new MainCategoryModel();
                        model.setId(jobjdata.getInt("id"));
                        model.setPosition(jobjdata.getString("position"));
                        model.setTitle(jobjdata.getString("title"));
                        model.setImage(jobjdata.getString("image"));
                        if (jobjdata.has("category_type")) {
                            model.setCategory_type(jobjdata.getString("category_type"));
                        }
                        items.add(model);
                    }
                    catRecyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.GONE);
                    ShayriMainCatAdAdapter shayriMainCatAdapter;
                    shayriMainCatAdapter = new ShayriMainCatAdAdapter(ShayriMainCatActivity.this, items);
                    // A new two-column grid and adapter are set on every successful load,
                    // replacing any earlier ones.
                    catRecyclerView.setLayoutManager(new GridLayoutManager(ShayriMainCatActivity.this, 2));
                    catRecyclerView.setAdapter(shayriMainCatAdapter);
                } else {
                    noConnection();
                }
            } catch (Exception e) {
                noConnection();
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the terms text and saves it in preferences, together with the flag that makes the
     * terms dialog visible. When the download fails nothing is saved.
     */
    private class TermandConditionRequest extends AsyncTask<String, Void, Void> {
        /**
         * Set to null when the download throws, which is how onPostExecute knows to save nothing.
         */
        StringBuilder termsText = new StringBuilder();

        @Override
        protected Void doInBackground(String... voids) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet("http://apps.example/Home_products/Fashion%20Dresses%20Ideas/Terms.txt");
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();
                InputStream instream = new BufferedHttpEntity(entity).getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line ends, so each line gets one newline back; a body
                    // "a\r\nb" is stored as "a\nb\n".
                    termsText.append(line + "\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
                termsText = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (termsText == null) return;
            try {
                // Both values are saved as strings, the flag as the text "true", and the flag is
                // written before the terms text inside the same try.
                SharedPrefs.save(ShayriMainCatActivity.this, SharedPrefs.IS_VISIBLE_TERM_DIALOG, "true");
                SharedPrefs.save(ShayriMainCatActivity.this, "term_condition", termsText.toString());
                Log.e("TAG", "" + termsText.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
