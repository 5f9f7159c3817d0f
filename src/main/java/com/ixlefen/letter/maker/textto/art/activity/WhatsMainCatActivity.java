/*
 * Shows a two-column grid of status categories loaded from a web service, plus a more-app button
 * that plays a blast animation and shows a shared interstitial ad. onCreate stores the display
 * size in Share, finds views, wires clicks and then starts CatRequest, or shows the no-connection
 * layout, and TermandConditionRequest. CatRequest clears items before the request and parses the
 * "data" array into MainCategoryModel items on the UI thread; any parse failure shows the
 * no-connection layout, and tapping it retries. Ad state lives in the static
 * MainApplication.mInterstitialAd and the shouldLoadAd flag, which onResume checks before it
 * reloads.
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
import com.ixlefen.letter.maker.textto.art.adapter.WhatsMainCatAdAdapter;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhatsMainCatActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag taken from the class's simple name, so it follows a rename of the class.
     */
    protected static final String activityTag = WhatsMainCatActivity.class.getSimpleName();
    protected RecyclerView recyclerView;
    /**
     * Holds only MainCategoryModel objects here; the same list instance is handed to each new
     * WhatsMainCatAdAdapter, and onPreExecute clears it before every fetch.
     */
    protected ArrayList<Object> items = new ArrayList<Object>();
    protected LinearLayout noConnectionLayout;
    protected TextView titleView;
    protected ImageView backButton;
    protected ImageView moreAppButton;
    protected ImageView blastView;
    /**
     * Looked up in onCreate after findViews and hidden at once.
     */
    FrameLayout adPlaceholder;


    /**
     * Set to false from the moment the more-app button is tapped until the ad closes or fails, so
     * onResume does not start a new interstitial load while one is being shown.
     */
    protected boolean shouldLoadAd = true;
    /**
     * The last listener attached to the shared interstitial, either the load listener or the
     * more-app listener, handed to MainApplication.releaseAdListener in onDestroy.
     */
    private AdListener adListener;




    /**
     * Must run before setListeners and initViewsActions, since both use the fields set here; it
     * ends by calling loadInterstialAd, which may show the button.
     */
    private void findViews() {

        recyclerView = findViewById(R.id.recyclerview_cat);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        titleView = findViewById(R.id.tv_menu_title);
        titleView.setText("Whats Status");
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastView = findViewById(R.id.iv_blast);
        // The button starts hidden; only loadInterstialAd's loaded paths make it visible.
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast holds because the background was just set from an animation-list resource; the
        // animation keeps running while the button is hidden.
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();
    }

    /**
     * The category fetch and the terms fetch run independently, so one can succeed while the other
     * fails.
     */
    private void initViewsActions() {
        if (NetworkManager.isInternetConnected(WhatsMainCatActivity.this)) {
            Log.e(activityTag, "initViewsActions: ");
            new CatRequest().execute();
        } else {
            Log.e(activityTag, "initViewsActions noconnection: ");
            noConnection();
        }
        // Connectivity is checked again, so the terms request is skipped whenever the device is
        // offline.
        if (NetworkManager.isInternetConnected(this)) {
            new TermandConditionRequest().execute();
        }
    }

    /**
     * The button stays hidden until the shared interstitial reports loaded. Otherwise the old ad
     * and its request are dropped and LoadAds builds new ones. The listener must be attached after
     * LoadAds because it replaces mInterstitialAd. Each load failure hides the button and leaves
     * the next load to onResume.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("TAG","if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                Log.e("TAG","else :");
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("TAG","fail");
                        moreAppButton.setVisibility(View.GONE);
                        // The next onResume tries again.
                        shouldLoadAd = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("TAG","load");
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            moreAppButton.setVisibility(View.GONE);
        }
    }

    /**
     * All three views route to onClick, which branches on the view id.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        noConnectionLayout.setOnClickListener(this);
    }

    /**
     * Swaps the grid for the tappable no-connection layout; the list contents are left as they
     * are.
     */
    public void noConnection() {
        recyclerView.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retries the category fetch only when online; a successful fetch hides this layout
            // again in CatRequest.onPostExecute.
            case R.id.ll_no_connection: {
                if (NetworkManager.isInternetConnected(this)) {
                    new CatRequest().execute();
                } else {
                    Toast.makeText(this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.iv_back: {
                // onBackPressed finishes the activity, and onDestroy then releases the ad
                // listener.
                Log.e(activityTag, "onClick: in back");
                onBackPressed();
            }
            break;
            case R.id.iv_moreapp: {
                // Cleared before the request so an onResume that fires while the ad is on screen
                // does not start another load.
                shouldLoadAd = false;
                moreAppButton.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                // blastView's background comes from the layout, so the cast only holds if that
                // background is an animation drawable.
                AnimationDrawable frameAnimation = (AnimationDrawable) blastView.getBackground();
                frameAnimation.start();


                // When this returns false, the blast animation and the button are hidden at once.
                // Otherwise they are hidden in the listener. onAdClosed, onAdFailedToLoad and a
                // false return set shouldLoadAd back to true; after onAdLoaded it stays false.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    // This listener replaces the one set by loadInterstialAd, and adListener now
                    // refers to it.
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            shouldLoadAd = true;
                            // After a close the button is reloaded at once rather than waiting for
                            // the next onResume.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            shouldLoadAd = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            shouldLoadAd = false;
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);

                        }
                    });
                } else {
                    Log.e("else", "else");
                    blastView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    shouldLoadAd = true;
                }

            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_main_cat);
        FirebaseAnalytics.getInstance(this);

        // Stores the full display size in static Share fields; JokeMainCatAdAdapter reads
        // Share.screenHeight to size its rows, for example 1920 / 4 = 480 px.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Share.screenHeight = display.getHeight();
        Share.screenWidth = display.getWidth();

        findViews();
        setListeners();
        initViewsActions();
        // adPlaceholder is looked up here, outside findViews, and hidden straight away.
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adPlaceholder.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLoadAd)
            loadInterstialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * Fetches the terms text. readLine drops line breaks, so each line gets its "\n" back. On any
     * failure the text is dropped and onPostExecute saves nothing, so the saved terms stay. Else
     * it saves the text and sets IS_VISIBLE_TERM_DIALOG to "true".
     */
    private class TermandConditionRequest extends AsyncTask<String, Void, Void> {
        /**
         * Set to null in the catch below; onPostExecute treats null as the failure signal.
         */
        StringBuilder termsText = new StringBuilder();

        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                // Only a connect timeout of 60 * 1000 = 60000 ms is set on the connection.
                URL url = new URL(URLs.Terms);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(60 * 1000);
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    // For example, a body of "a\nb" is read as "a" and "b" and rebuilt as
                    // "a\nb\n".
                    termsText.append(inputLine + "\n");
                }
                in.close();
            } catch (Exception e) {
                Log.d("MyTag", e.toString());
                termsText = null;
            } finally {
                // The connection is released on both success and failure.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (termsText == null) return;
            try {
                SharedPrefs.save(WhatsMainCatActivity.this, SharedPrefs.IS_VISIBLE_TERM_DIALOG, "true");
                SharedPrefs.save(WhatsMainCatActivity.this, "term_condition", termsText.toString());
                Log.e("TAG", "" + termsText.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the category JSON off the UI thread, then builds the grid on the UI thread, with a
     * blocking progress dialog shown for the whole request.
     */
    private class CatRequest extends AsyncTask<String, Void, Void> {
        /**
         * Stays null if Webservice.GET throws; parsing null then fails in onPostExecute, and the
         * catch there shows the no-connection layout.
         */
        String response;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                response = Webservice.GET(URLs.MainStatusCat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WhatsMainCatActivity.this, R.style.MyAlertDialogStyle);
            // Not cancelable, so the user waits until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            items.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(activityTag, "onPostExecute: " + response);
            try {
                // Expects
                // {"data":[{"id":int,"position":..,"title":..,"image":..,"category_type"?:..}]}; a
                // missing required key throws and jumps to noConnection, leaving any items parsed
                // so far in the list.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MainCategoryModel item = new MainCategoryModel();
                    item.setId(object.getInt("id"));
                    item.setPosition(object.getString("position"));
                    item.setTitle(object.getString("title"));
                    item.setImage(object.getString("image"));
                    // category_type is optional; when it is absent the model's own default is
                    // kept.
                    if (object.has("category_type")) {
                        item.setCategory_type(object.getString("category_type"));
                    }
                    items.add(item);
                }
                Log.e("TAG", "this adapter....");
                // A new adapter and a two-column GridLayoutManager are set on every successful
                // fetch.
                WhatsMainCatAdAdapter adapter = new WhatsMainCatAdAdapter(WhatsMainCatActivity.this, items);
                recyclerView.setLayoutManager(new GridLayoutManager(WhatsMainCatActivity.this, 2));
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noConnectionLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                noConnection();
                e.printStackTrace();
            }
            // Reached on both the success and failure paths, so the dialog is always closed.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
