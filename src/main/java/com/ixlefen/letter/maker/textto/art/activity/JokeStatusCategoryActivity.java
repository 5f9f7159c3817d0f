/*
 * Lists the sub-categories of one joke-status category in a two-column grid, identified by the
 * "title", "id" and "cat" extras of the starting intent. onCreate looks up views, wires clicks,
 * reads the extras and then runs CatRequest, which appends the id to the sub-category URL, parses
 * the reply into catItems and hands them to JokeStatusCatAdapter together with the category name.
 * A failed or empty load shows a no-internet panel that retries on tap. The interstitial button
 * follows the same flow as the main category screen, coordinated through reloadAdOnResume,
 * adListener and the static MainApplication.mInterstitialAd.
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
import com.ixlefen.letter.maker.textto.art.adapter.JokeStatusCatAdapter;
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

public class JokeStatusCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected RelativeLayout noInternetLayout;
    protected TextView titleText;
    protected ImageView backButton, moreAppButton, blastButton;
    /**
     * Cleared in CatRequest.onPreExecute and refilled in onPostExecute, so each fetch replaces the
     * list.
     */
    protected ArrayList<TextCatModel> catItems = new ArrayList();
    /**
     * Taken from the "cat" extra and passed unchanged to the adapter; it stays null when the extra
     * is absent.
     */
    protected String categoryName;
    /**
     * Same rule as the main screen: false while an interstitial is requested or showing, true
     * again after it closes or fails, or when none can be shown.
     */
    protected boolean reloadAdOnResume = true;
    /**
     * The latest listener set on the shared interstitial; onDestroy passes it to
     * MainApplication.releaseAdListener.
     */
    private AdListener adListener;
    /**
     * Read from the "id" extra, so it is 0 when that key is missing; CatRequest appends it to the
     * URL.
     */
    protected int categoryId;
    protected String categoryTitle = "";

    /**
     * The toolbar becomes the support action bar before the other views are used. The grid's
     * two-column layout manager is set once here, and each CatRequest only swaps the adapter.
     */
    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        titleText = findViewById(R.id.tv_menu_title);
        backButton = findViewById(R.id.iv_back);
        setSupportActionBar(toolbar);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        noInternetLayout = findViewById(R.id.rl_no_internet);
    }

    /**
     * The extras are read before the fetch starts because CatRequest builds its URL from
     * categoryId. Without extras the id stays 0, the title stays "" and the name stays null.
     */
    private void initViewsActions() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                categoryTitle = extras.getString("title");
                categoryId = extras.getInt("id");
                categoryName = extras.getString("cat");
                // A missing "title" extra gives null here, which leaves the title view empty.
                titleText.setText(categoryTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (NetworkManager.isInternetConnected(JokeStatusCategoryActivity.this)) {
            new CatRequest().execute();
        } else {
            noConnection();
        }
    }

    /**
     * When ads may be shown, a loaded shared interstitial reveals the button at once. Otherwise
     * the old one is dropped, LoadAds creates a replacement, and a listener reveals the button
     * only when it loads. The listener call below needs LoadAds to have assigned
     * MainApplication.mInterstitialAd again.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // Detaches the previous listener before the old ad object is discarded.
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
            // Ads are off for this user, so the button is never shown.
            moreAppButton.setVisibility(View.GONE);

        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);
    }

    /**
     * Hides the grid and shows the no-internet panel, whose tap runs the retry branch of onClick.
     */
    public void noConnection() {
        recyclerView.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_moreapp:
                reloadAdOnResume = false;
                moreAppButton.setVisibility(View.GONE);
                blastButton.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastButton.getBackground()).start();
                // When requestNewInterstitial returns true, the listener follows the ad and
                // restores the buttons. When it returns false, the else branch restores them and
                // re-arms reloading at once.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            reloadAdOnResume = true;
                            // Starts preparing the next interstitial; the button returns only when
                            // that one loads.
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
                            // Leaves reloading disarmed so that only onAdClosed re-enables it.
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

            // Retries the fetch only when the network check passes; otherwise the panel stays and
            // a toast explains why.
            case R.id.rl_no_internet:
                if (NetworkManager.isInternetConnected(JokeStatusCategoryActivity.this))
                    new CatRequest().execute();
                else
                    Toast.makeText(this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status_list);
        FirebaseAnalytics.getInstance(this);
        Log.e("onCreate", "Called");
        findViews();
        setListeners();
        initViewsActions();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadAdOnResume) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * Shows a modal progress dialog and clears catItems on the main thread, downloads in the
     * background, then parses and binds on the main thread. Any parse error shows the no-internet
     * panel.
     */
    private class CatRequest extends AsyncTask<String, Void, Void> {
        String responseBody;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... nothing) {
            try {
                // The id is appended as text: with categoryId 7 the request goes to
                // URLs.JokeStatusSubCat followed by "7". On an exception responseBody stays null,
                // and parsing it later throws into the catch that calls noConnection.
                responseBody = Webservice.GET(URLs.JokeStatusSubCat + categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JokeStatusCategoryActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            catItems.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();
            try {
                if (responseBody != "") {
                    Log.e("TAG", "resp : " + responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Each "data" entry must carry an int "id" and string "c_id", "title" and
                    // "image". A missing key throws and the screen falls back to noConnection.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject object = jsonArray.getJSONObject(a);
                        int id = object.getInt("id");
                        String cId = object.getString("c_id");
                        String title = object.getString("title");
                        String image = object.getString("image");

                        TextCatModel model = new TextCatModel();
                        model.setId(id);
                        model.setCId(cId);
                        model.setTitle(title);
                        model.setImage(image);
                        catItems.add(model);
                    }

                    // The adapter also receives categoryName, which comes from the intent rather
                    // than from this reply.
                    JokeStatusCatAdapter adapter = new JokeStatusCatAdapter(JokeStatusCategoryActivity.this, catItems, categoryName);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                } else {
                    noConnection();
                }
            } catch (Exception e) {
                noConnection();
                e.printStackTrace();
            }
        }
    }
}
