/*
 * Shows a two-column grid of joke-status categories fetched from a web service, with a tappable
 * no-connection panel as the fallback and an animated button that opens an interstitial ad.
 * onCreate inflates the layout, looks up views, wires clicks, then either starts CatRequest or
 * calls noConnection, and finally loads a native ad into its placeholder. CatRequest shows a modal
 * progress dialog and clears items on the main thread, fetches in the background, then parses the
 * reply into items and builds the adapter. The reloadAdOnResume flag is shared by onClick, the ad
 * listeners and onResume, and decides whether resuming prepares a fresh interstitial in the static
 * MainApplication.mInterstitialAd.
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
import com.ixlefen.letter.maker.textto.art.adapter.JokeMainCatAdAdapter;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.NativeAdvanceHelper;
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

public class JokeMainCatActivity extends Activity implements View.OnClickListener {
    protected ImageView backButton, moreAppButton, blastButton;
    /**
     * Starts true, so the onResume that follows onCreate calls loadInterstialAd again after
     * findViews already did.
     */
    protected boolean reloadAdOnResume = true;
    /**
     * Holds the most recent listener this screen put on the shared interstitial, so onDestroy can
     * hand that exact object to MainApplication.releaseAdListener.
     */
    private AdListener adListener;
    protected TextView titleText;
    protected LinearLayout noConnectionLayout;
    /**
     * Rebuilt on every CatRequest: cleared in onPreExecute, filled with MainCategoryModel entries
     * in onPostExecute, then passed to a new adapter.
     */
    protected ArrayList<Object> items = new ArrayList();
    //Ads...
    FrameLayout adPlaceholder;
    protected RecyclerView catRecyclerView;

    /**
     * Must run after setContentView, and before setListeners and initViewsActions, which use the
     * fields set here. loadInterstialAd comes last because it changes moreAppButton's visibility.
     */
    private void findViews() {
        catRecyclerView = findViewById(R.id.recyclerview_cat);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        titleText = findViewById(R.id.tv_menu_title);
        titleText.setText("Joke Status");
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast holds only because the background set just above is an animation-list drawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();
    }

    /**
     * Chooses between fetching the category list and showing the no-connection panel at once.
     */
    private void initViewsActions() {
        if (NetworkManager.isInternetConnected(JokeMainCatActivity.this))
            new CatRequest().execute();
        else
            noConnection();
    }

    /**
     * When ads may be shown, a loaded shared interstitial reveals the button at once. Otherwise
     * the old ad object and its request are dropped and LoadAds is called, and a listener reveals
     * the button only if the new ad loads. The listener call below depends on LoadAds having
     * assigned a new MainApplication.mInterstitialAd, because the old reference was just set to
     * null.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // Detaches the old listener before the instance is dropped, so that ad object no
                // longer calls into this screen.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);
                        Log.e("fail", "fail");
                        moreAppButton.setVisibility(View.GONE);
                        // The next onResume tries again.
                        reloadAdOnResume = true;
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
            // Ads are off for this user, so the button stays hidden and no ad is requested.
            moreAppButton.setVisibility(View.GONE);

        }
    }

    /**
     * All three views share onClick, which tells them apart by view id.
     */
    private void setListeners() {
        noConnectionLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }

    /**
     * Re-enabling the panel matters after a retry tap has disabled it and the retry then failed,
     * since otherwise no further retry tap would work.
     */
    public void noConnection() {
        catRecyclerView.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noConnectionLayout.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_moreapp:
                // Stops onResume from reloading while the ad is requested or on screen; onAdClosed
                // sets it back, and so do a failed load and no ad to show.
                reloadAdOnResume = false;
                moreAppButton.setVisibility(View.GONE);
                blastButton.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastButton.getBackground()).start();
                // When requestNewInterstitial returns true, the listener below follows the outcome
                // and restores the buttons and flag. When it returns false, the else branch
                // restores them straight away.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    // Replaces any listener set by loadInterstialAd and is stored in adListener,
                    // so onDestroy releases this newer one.
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            reloadAdOnResume = true;
                            // Begins preparing the next interstitial; the button reappears only
                            // when that one loads.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            reloadAdOnResume = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            // Keeps the flag false so only onAdClosed re-arms reloading, while
                            // both buttons stay hidden.
                            reloadAdOnResume = false;
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Log.e("else", "else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    reloadAdOnResume = true;
                }
                break;

            case R.id.ll_no_connection:
                // The panel is only clickable while visible, so this is the retry path after a
                // failed or offline load.
                if (NetworkManager.isInternetConnected(JokeMainCatActivity.this)) {
                    new CatRequest().execute();
                    // Disabled so repeated taps cannot start parallel requests; it is enabled
                    // again in onResume, or by noConnection when the retry fails.
                    noConnectionLayout.setEnabled(false);
                } else
                    Toast.makeText(this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_main_cat);
        FirebaseAnalytics.getInstance(this);
        // Saves the screen size into static fields of Share, where other code can read it.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Share.screenHeight = display.getHeight();
        Share.screenWidth = display.getWidth();
        findViews();
        setListeners();
        initViewsActions();
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The same Share check as the interstitial decides whether the native ad slot is shown and
        // filled.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            adPlaceholder.setVisibility(View.VISIBLE);
            NativeAdvanceHelper.loadAd(this, adPlaceholder);
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        noConnectionLayout.setEnabled(true);
        if (reloadAdOnResume) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Downloads a terms text file line by line into termsBuilder. On success, onPostExecute stores
     * a visibility flag and the text in SharedPrefs; any exception sets termsBuilder to null, and
     * nothing is saved.
     */
    private class TermandConditionRequest extends AsyncTask<String, Void, Void> {
        StringBuilder termsBuilder = new StringBuilder();

        @Override
        protected Void doInBackground(String... strings) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet("http://content.example/Home_products/Fashion%20Dresses%20Ideas/Terms.txt");
                HttpResponse responseGet = client.execute(get);
                HttpEntity resEntityGet = responseGet.getEntity();

                HttpEntity bufferedEntity = new BufferedHttpEntity(resEntityGet);
                InputStream inputStream = bufferedEntity.getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader reader = new BufferedReader(inputStreamReader);
                String readLine = "";

                // Each line is followed by "\n", so a body of "a" and "b" on two lines is stored
                // as "a\nb\n".
                while ((readLine = reader.readLine()) != null) {
                    termsBuilder.append(readLine + "\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
                termsBuilder = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null builder marks a failed download, so neither the flag nor partial text is
            // written.
            if (termsBuilder == null) return;
            try {
                SharedPrefs.save(JokeMainCatActivity.this, SharedPrefs.IS_VISIBLE_TERM_DIALOG, "true");
                SharedPrefs.save(JokeMainCatActivity.this, "term_condition", termsBuilder.toString());
                Log.e("TAG", "" + termsBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three steps run in this order: onPreExecute and onPostExecute run on the main thread,
     * and doInBackground runs on a worker thread.
     */
    private class CatRequest extends AsyncTask<String, Void, Void> {
        String responseBody;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... nothing) {
            try {
                // If the call throws, responseBody stays null. Parsing it then throws in
                // onPostExecute, and the catch there shows the no-connection panel.
                responseBody = Webservice.GET(URLs.JokeStatusCat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JokeMainCatActivity.this, R.style.MyAlertDialogStyle);
            // Not cancelable, so the user cannot interact with the screen until onPostExecute
            // closes the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // Clearing here makes a retry replace the list instead of appending to it.
            items.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            try {
                if (responseBody != "") {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Each entry of the "data" array needs an int "id" and string "title" and
                    // "image". A missing key throws, and the whole screen falls back to
                    // noConnection even if earlier entries were already added.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject object = jsonArray.getJSONObject(a);
                        MainCategoryModel model = new MainCategoryModel();
                        model.setId(object.getInt("id"));
                        model.setTitle(object.getString("title"));
                        model.setImage(object.getString("image"));
                        items.add(model);
                    }
                    catRecyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.GONE);
                    JokeMainCatAdAdapter adapter = new JokeMainCatAdAdapter(JokeMainCatActivity.this, items);
                    // A new two-column layout manager and adapter are attached after every
                    // successful fetch, so a retry rebuilds the grid.
                    catRecyclerView.setLayoutManager(new GridLayoutManager(JokeMainCatActivity.this, 2));
                    catRecyclerView.setAdapter(adapter);
                } else
                    noConnection();
            } catch (Exception e) {
                noConnection();
                e.printStackTrace();
            }
        }
    }
}
