/*
 * Shows a list of text statuses fetched from a web service, picked by the intent extras "key",
 * "id", "title" and "cat". onCreate finds the views, checks the shared interstitial, wires the
 * click listeners and then reads the extras. If there is a connection it runs TextStatusRequest;
 * otherwise it shows a retry layout that runs the request again when tapped. The request downloads
 * JSON in the background, and onPostExecute parses its "data" array into the static statusList and
 * binds that list to a StatusListAdapter. In parallel, shouldLoadAd and adListener track the
 * shared MainApplication interstitial behind the ad button, and onDestroy hands adListener to
 * MainApplication.releaseAdListener.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.ProgressDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.StatusListAdapter;
import com.ixlefen.letter.maker.textto.art.model.TextStatusModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusListActivity extends AppCompatActivity implements View.OnClickListener{
    protected static String logTag=StatusListActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity uses one list; each request clears it in
     * onPreExecute before refilling it, and the adapter is given this same list.
     */
    protected static ArrayList<TextStatusModel> statusList = new ArrayList<>();
    protected String category;
    protected RecyclerView recyclerView;
    protected RelativeLayout noInternetLayout;
    protected TextView menuTitleView,noDataView;
    protected ImageView backButton,moreAppButton,blastButton;
    /**
     * Chooses the endpoint in doInBackground, compared as the strings "1", "2" and "3"; any other
     * value leaves the response empty, and onPostExecute then shows the no-connection layout.
     */
    protected String  listType;
    /**
     * Appended to the chosen endpoint URL; Bundle.getInt returns 0 when the "id" extra is absent.
     */
    protected int itemId;
    protected String pageTitle;
    /**
     * Cleared while an interstitial opened from the ad button is in flight, so onResume does not
     * start another load. It is set again when that ad closes or fails, or when none can be shown.
     */
    protected boolean shouldLoadAd=true;
    /**
     * The listener most recently attached to the shared interstitial, kept so onDestroy can pass
     * it to MainApplication.releaseAdListener.
     */
    private AdListener adListener;

    /**
     * Runs after findViews, because noConnection needs recyclerView and noInternetLayout. When
     * there are no extras, listType stays null; the background call then throws, the exception is
     * caught, and the empty response leads to noConnection.
     */
    private void actionViwes() {
        Bundle extras =getIntent().getExtras();
        if ( extras!=null ) {
            try {
                listType=extras.getString("key");
                itemId=extras.getInt("id");
                pageTitle=extras.getString("title");
                category = extras.getString("cat");
                menuTitleView=findViewById(R.id.tv_menu_title);
                noDataView = findViewById(R.id.tv_nodata);

                Log.e("Sam", "actionViwes: "+pageTitle );
                menuTitleView.setText(pageTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network check runs whether or not extras were present.
        if(NetworkManager.isInternetConnected(this)) {
            new TextStatusRequest().execute();
        }
        else{
            noConnection();
        }
    }

    private void findViews() {
        recyclerView=findViewById(R.id.recyclerview);
        noInternetLayout=findViewById(R.id.rl_no_internet);
        backButton=findViewById(R.id.iv_back);
        moreAppButton=findViewById(R.id.iv_moreapp);
        blastButton=findViewById(R.id.iv_blast);
        // The button stays hidden until an ad is ready, but its frame animation starts now so it
        // is already running when the button appears.
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();
    }

    /**
     * Shows the ad button if the shared interstitial is already loaded. Otherwise it replaces the
     * interstitial through LoadAds and listens for the result. After a failure the next onResume
     * tries again.
     */
    private void loadInterstialAd() {
        // When this reports false, the ad button is kept hidden and no interstitial is requested.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if","if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // The old listener is detached before the reference is dropped, so its callbacks
                // stop reaching this activity. LoadAds must leave a non-null mInterstitialAd,
                // because the next statement dereferences it.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        Log.e("fail","fail");
                        moreAppButton.setVisibility(View.GONE);
                        // The next onResume tries again.
                        shouldLoadAd = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load","load");
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else { moreAppButton.setVisibility(View.GONE); }
    }

    private void setListeners() {
        noInternetLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }

    /**
     * Hides the list and shows the tappable retry layout; noDataView is left unchanged.
     */
    public void noConnection(){
        recyclerView.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.iv_moreapp) {
            // Cleared first so an onResume that runs while the ad is showing does not replace the
            // interstitial. The blast animation plays in place of the hidden button.
            shouldLoadAd = false;
            moreAppButton.setVisibility(View.GONE);
            blastButton.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnimation = (AnimationDrawable) blastButton.getBackground();
            frameAnimation.start();
            // When this returns true, a listener is attached. onAdLoaded keeps reloading off.
            // onAdClosed turns it back on and calls loadInterstialAd to prepare the next ad.
            if (MainApplication.getInstance().requestNewInterstitial()) {
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e("ad cloced", "ad closed");
                        blastButton.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                        shouldLoadAd = true;
                        loadInterstialAd();

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        blastButton.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                        shouldLoadAd = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("loaded", "loaded");
                        shouldLoadAd = false;
                        blastButton.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);

                    }
                });
            } else {
                // No ad to show, so both buttons are hidden and onResume may load again.
                Log.e("else","else");
                blastButton.setVisibility(View.GONE);
                moreAppButton.setVisibility(View.GONE);
                shouldLoadAd = true;
            }

        } else if (id == R.id.rl_no_internet) {
            // Tapping the retry layout repeats the connectivity check and, if it passes, runs a
            // new request task.
            if(NetworkManager.isInternetConnected(StatusListActivity.this)) {
                new TextStatusRequest().execute();
            }
            else{
                Toast.makeText(StatusListActivity.this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * onPreExecute runs on the UI thread and shows a non-cancelable progress dialog.
     * doInBackground does the HTTP GET off the UI thread. onPostExecute, back on the UI thread,
     * parses the response and updates the views.
     */
    private class TextStatusRequest extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Stays "" when the GET throws or listType matches none of the three values.
         */
        String response = "";

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Each execute uses a new task instance, so response still holds its initial value
                // here on every run.
                if(response == ""){
                    if(listType.equalsIgnoreCase("1")){
                        response = Webservice.GET(URLs.CatTextStatus + itemId);
                    }else if(listType.equalsIgnoreCase("2")){
                        response = Webservice.GET(URLs.JokeStatusSubCatList + itemId);
                    }else if(listType.equalsIgnoreCase("3")){
                        response = Webservice.GET(URLs.ShayriStatuslist + itemId);
                    }
                }
            } catch (Exception e) {
                Log.e(logTag,"no connection on doInBackground");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StatusListActivity.this,R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // Cleared before the fetch so a retry does not append to rows from an earlier
            // response.
            statusList.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before parsing, so it goes away on every path, including the
            // exception path below.
            progressDialog.cancel();
            try {
                if (response != null && response != "") {
                    Log.e(logTag,"resp : "+response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Every element needs "id", "title" and "description"; a missing key throws a
                    // JSONException, caught below, and the adapter is not bound.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject statusObject = jsonArray.getJSONObject(i);
                        int statusId = statusObject.getInt("id");
                        String statusTitle = statusObject.getString("title");
                        String statusDescription = statusObject.getString("description");


                        TextStatusModel model = new TextStatusModel();

                        model.setId(statusId);
                        model.setTitle(statusTitle);
                        model.setDescription(statusDescription);
                      statusList.add(model);

                    }
                    // A new adapter and layout manager are set on each successful response.
                    StatusListAdapter adapter = new StatusListAdapter(StatusListActivity.this, statusList,category);
                    recyclerView.setLayoutManager(new LinearLayoutManager(StatusListActivity.this));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);

                    // With {"data":[]}, the adapter is still set with an empty list, but the list
                    // is hidden and noDataView is shown instead.
                    if (jsonArray.length() == 0) {
                        Log.e(logTag,"jsonaraaylength : "+jsonArray.length());
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    Log.e(logTag,"here in else for postexecute");
                    noConnection();
                }


            } catch (Exception e) {
                Log.e(logTag,"no connection on onPostExecute");
                noConnection();
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: findViews fills the fields that setListeners and actionViwes use.
        setContentView(R.layout.activity_status_list);

        FirebaseAnalytics.getInstance(this);
        findViews();
        setListeners();
        actionViwes();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On first start this call follows the one already made from findViews.
        if (shouldLoadAd) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }
}
