/*
 * Shows the text statuses of one category as swipeable pages and lets the user copy or share the
 * page on screen. onCreate binds views, registers this activity as the click listener and reads
 * the launch extras. If the device is online, TextStatusRequest downloads the category's JSON in
 * the background, fills statusList and installs a MyPagerAdapter over that same list; page scrolls
 * then refresh the counter text and the arrow states. The share buttons read statusList at the
 * pager's current position. A separate interstitial-ad button is driven by the application-wide
 * MainApplication.mInterstitialAd and the shouldShowAd flag, which onResume, the ad listeners and
 * onClick all read or change.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;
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

/**
 * All buttons registered in setListeners route to onClick, which dispatches on the view id; the
 * pager and the share actions only work after TextStatusRequest has filled statusList.
 */
public class AsciiDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = AsciiDetailActivity.class.getSimpleName();

    /**
     * Read from the "id" extra and appended to URLs.CatTextStatus to build the request URL; it
     * stays 0 when the activity is started without extras.
     */
    protected int categoryId;
    /**
     * One list instance shared by the loader, which clears and refills it, the pager adapter,
     * which keeps a reference to it, the page counter, the arrow states and the share actions,
     * which index it by pager position.
     */
    protected ArrayList<TextStatusModel> statusList = new ArrayList<TextStatusModel>();

    protected LinearLayout visibleLayout;
    protected RelativeLayout noInternetLayout;
    protected TextView indicatorView;
    protected TextView titleView;
    protected ImageView instagramShareView;
    protected ImageView facebookShareView;
    protected ImageView whatsappShareView;
    protected ImageView emailShareView;
    protected ImageView shareImageView;
    protected ImageView nextButton;
    protected ImageView prevButton;
    protected ImageView backButton;
    protected ImageView moreAppView;
    protected ImageView blastView;

    /**
     * Plain text of the current page's description, rebuilt on every share tap with Html.fromHtml,
     * so HTML markup is removed before the text is copied or sent.
     */
    protected String copiedText;

    /**
     * Comes from the "cat" extra; initView calls equalsIgnoreCase on it for every page, so it must
     * be non-null by the time the pager builds pages.
     */
    protected String category;
    protected String title;

    protected MyPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected RelativeLayout itemLayout;
    /**
     * Gate checked by onResume; the ad button clears it, and it is set again when a load fails,
     * the request is refused or the shown ad is closed.
     */
    protected boolean shouldShowAd = true;
    /**
     * Holds the most recent listener installed on the shared interstitial, so onDestroy can pass
     * it to MainApplication.releaseAdListener.
     */
    private AdListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, because every findViewById there looks inside
        // it.
        setContentView(R.layout.activity_ascii_details);

        // Analytics is initialised for this context; the returned instance is not stored.
        FirebaseAnalytics.getInstance(AsciiDetailActivity.this);

        // findViews must run first, since setListeners and initViewAction both use the fields it
        // assigns.
        findViews();
        setListeners();
        initViewAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the user has tapped the ad button and the ad is still pending or showing,
        // shouldShowAd is false and no reload starts.
        if (shouldShowAd) loadInterstialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener captures this activity's views, so it is handed back to the application
        // once the activity is gone.
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * Binds every view field and starts the ad button's frame animation; nothing else may touch
     * these fields before it runs.
     */
    private void findViews() {
        visibleLayout = findViewById(R.id.lin_visible);
        noInternetLayout = findViewById(R.id.rl_no_internet);
        titleView = findViewById(R.id.tv_menu_title);
        backButton = findViewById(R.id.iv_back);
        moreAppView = findViewById(R.id.iv_moreapp);
        blastView = findViewById(R.id.iv_blast);
        // The button starts hidden; loadInterstialAd shows it only once an interstitial is
        // available.
        moreAppView.setVisibility(View.GONE);
        moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast relies on the animation-list drawable set on the line above.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) moreAppView.getBackground();
        frameAnimation.start();
        // Runs before the pager and share views are bound; this is harmless because it only
        // touches moreAppView, which is already assigned.
        loadInterstialAd();

        viewPager = findViewById(R.id.myviewpager);
        indicatorView = findViewById(R.id.tv_indicator);

        facebookShareView = findViewById(R.id.iv_facebook_share);
        instagramShareView = findViewById(R.id.iv_instagram_share);
        emailShareView = findViewById(R.id.iv_email_share);
        whatsappShareView = findViewById(R.id.iv_whatsup_share);
        shareImageView = findViewById(R.id.iv_share_image);

        prevButton = findViewById(R.id.img_prev);
        nextButton = findViewById(R.id.img_next);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        moreAppView.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);

        facebookShareView.setOnClickListener(this);
        instagramShareView.setOnClickListener(this);
        emailShareView.setOnClickListener(this);
        whatsappShareView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Reads the extras, then either starts the download or shows the offline panel. If no extras
     * are present, categoryId stays 0 and title and category stay null.
     */
    protected void initViewAction() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            try {
                categoryId = bundle.getInt("id");
                title = bundle.getString("title");
                category = bundle.getString("cat");
                titleView.setText(title);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (NetworkManager.isInternetConnected(AsciiDetailActivity.this)) {
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            new TextStatusRequest().execute();
        } else {
            noConnection();
        }
    }


    /**
     * Sets the ad button's visibility from the shared interstitial: if an ad is already loaded,
     * the button shows at once; otherwise a fresh load starts and the button follows its outcome.
     */
    private void loadInterstialAd() {
        // When Share reports that no ad is needed, no load starts and the button stays hidden.
        if (Share.isNeedToAdShow(getApplicationContext())) {

            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppView.setVisibility(View.VISIBLE);
            } else {

                // The old listener is detached and both the shared ad and its request are cleared
                // before LoadAds. The new listener is then set on MainApplication.mInterstitialAd,
                // so LoadAds must leave a non-null instance there.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                MainApplication.mInterstitialAd
                        .setAdListener(adListener = new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Log.e("fail", "fail");
                                moreAppView.setVisibility(View.GONE);
                                // The next onResume tries again.
                                shouldShowAd = true;

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("load", "load");
                                moreAppView.setVisibility(View.VISIBLE);

                            }
                        });
            }
        } else {
            moreAppView.setVisibility(View.GONE);
        }

    }

    public void noConnection() {
        visibleLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            // shouldShowAd is cleared first so that an onResume during the ad flow does not start
            // another load.
            case R.id.iv_moreapp:
                shouldShowAd = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) blastView.getBackground();
                frameAnimation.start();
                // The listener is replaced only when requestNewInterstitial returns true.
                // Otherwise both the button and the blast animation are hidden at once, and the
                // next onResume loads again.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd
                            .setAdListener(adListener = new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Log.e("fail", "fail");
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);
                                    shouldShowAd = true;
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Log.e("loaded", "loaded");
                                    // The ad is ready and shown by the application side, so both
                                    // the button and the animation are hidden while it is on
                                    // screen.
                                    shouldShowAd = false;
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Log.e("ad cloced", "ad closed");
                                    blastView.setVisibility(View.GONE);
                                    moreAppView.setVisibility(View.GONE);
                                    shouldShowAd = true;
                                    // Closing the ad starts the next load at once instead of
                                    // waiting for onResume.
                                    loadInterstialAd();

                                }
                            });
                } else {
                    Log.e("else", "else");
                    blastView.setVisibility(View.GONE);
                    moreAppView.setVisibility(View.GONE);
                    shouldShowAd = true;
                }

                break;

            case R.id.rl_no_internet:
                // Tapping the offline panel retries the download only when a connection is
                // present; otherwise only a toast appears.
                if (NetworkManager.isInternetConnected(AsciiDetailActivity.this)) {
                    new TextStatusRequest().execute();
                } else {
                    Toast.makeText(AsciiDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_facebook_share:

                // The current pager position indexes statusList; with no status loaded the share
                // buttons do nothing (the email case catches the same).
                if (statusList.isEmpty()) break;
                copiedText = String.valueOf(Html.fromHtml(statusList.get(viewPager.getCurrentItem()).getDescription()));

                // Below API 11 the older android.text.ClipboardManager.setText is used. From API
                // 11 on, the content ClipboardManager receives a ClipData holding one plain-text
                // item.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(copiedText);
                    Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText("Text Label", copiedText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_instagram_share:

                if (statusList.isEmpty()) break;
                copiedText = String.valueOf(Html.fromHtml(statusList.get(viewPager.getCurrentItem()).getDescription()));
                // Every share except the clipboard copy needs both storage permissions. If either
                // is missing, only the permission request is made, so the user must tap again
                // after granting.
                if (checkPermission()) {
                    // If the target package is missing, its store page opens instead: the market:
                    // scheme is tried first, and the https store page is the fallback when no app
                    // handles that scheme.
                    if (appInstalledOrNot("com.instagram.android")) {

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, copiedText);
                        // setFlags overwrites all flags, so REORDER_TO_FRONT is the only flag left
                        // on the intent that is started.
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        sendIntent.setPackage("com.instagram.android");
                        startActivity(sendIntent);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));

                        }
                    }
                } else {
                    requestPermission();
                }
                break;

            case R.id.iv_email_share:
                try {
                    // With no statuses loaded, the get call throws and the outer catch absorbs it,
                    // so the tap has no effect.
                    copiedText = String.valueOf(Html.fromHtml(statusList.get(viewPager.getCurrentItem()).getDescription()));
                    if (checkPermission()) {
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setType("text/html");
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that
                        // handle email addresses. No recipient is filled in; the app name becomes
                        // the subject.
                        sendIntent.setData(Uri.parse("mailto:"));
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, copiedText);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        try {
                            startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(AsciiDetailActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        requestPermission();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_whatsup_share:
                if (statusList.isEmpty()) break;
                copiedText = String.valueOf(Html.fromHtml(statusList.get(viewPager.getCurrentItem()).getDescription()));
                if (checkPermission()) {

                    if (appInstalledOrNot("com.whatsapp")) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, copiedText);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        // The start is still guarded even though the package was found, so a
                        // package without a matching activity produces a toast instead of a crash.
                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(AsciiDetailActivity.this, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                    }
                } else {
                    requestPermission();
                }

                break;

            case R.id.iv_share_image:
                if (statusList.isEmpty()) break;
                copiedText = String.valueOf(Html.fromHtml(statusList.get(viewPager.getCurrentItem()).getDescription()));
                if (checkPermission()) {

                    // No package is set here, so the chooser lists every app that accepts
                    // text/plain.
                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, copiedText);
                    share.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(Intent.createChooser(share, "Share Status"));

                } else {
                    requestPermission();
                }

                break;


            case R.id.img_prev:
                // showalpha disables this arrow on the first page and the next arrow on the last
                // page, which keeps these steps inside the list.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);


                break;

            case R.id.img_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);


                break;
        }
    }

    /**
     * Downloads the category's statuses off the main thread and rebuilds the pager on the main
     * thread; it ignores its parameters.
     */
    private class TextStatusRequest extends AsyncTask<String, Void, Void> {

        /**
         * Starts empty. It stays empty if GET throws, and onPostExecute treats that as no
         * connection.
         */
        String responseBody = "";
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Each task instance runs doInBackground once, so this test passes on that single
                // run.
                if (responseBody == "") {
                    responseBody = Webservice.GET(URLs.CatTextStatus + categoryId);
                }
            } catch (Exception e) {

                Log.e("TAG", "no connection on doInBackground");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(AsciiDetailActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // The list is cleared on the main thread before the fetch, so a retry does not append
            // to the results of an earlier attempt.
            statusList.clear();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            try {
                // A failed download leaves the body empty, which leads to the offline panel.
                if (responseBody != null && responseBody != "") {

                    Log.e("TAG", "resp : " + responseBody);
                    // The body must be an object with a "data" array whose items carry an int "id"
                    // and string "s_id", "title" and "description". A missing key throws and is
                    // caught below; items parsed before the failure stay in statusList, but no
                    // adapter is installed.
                    JSONObject object = new JSONObject(responseBody);
                    JSONArray dataArray = object.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject itemObject = dataArray.getJSONObject(i);
                        int id = itemObject.getInt("id");
                        String sId = itemObject.getString("s_id");
                        String title = itemObject.getString("title");
                        String description = itemObject.getString("description");

                        TextStatusModel statusModel = new TextStatusModel();
                        statusModel.setId(id);
                        statusModel.setSId(sId);
                        statusModel.setTitle(title);
                        statusModel.setDescription(description);

                        statusList.add(statusModel);
                    }

                    noInternetLayout.setVisibility(View.GONE);
                    visibleLayout.setVisibility(View.VISIBLE);

                    // A fresh adapter is created for every load; it wraps the same statusList
                    // instance.
                    pagerAdapter = new MyPagerAdapter(AsciiDetailActivity.this, statusList);
                    viewPager.setAdapter(pagerAdapter);
                    // The counter and arrows for the first page are set here because no scroll
                    // event has fired yet.
                    displayMetaInfo(viewPager.getCurrentItem());
                    showalpha(viewPager.getCurrentItem());

                    // After the first page, the indicator text and the arrow states change from
                    // onPageScrolled. onPageSelected is left empty.
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // onPageScrolled reports the leftmost visible page. While the user
                            // drags from index 2 toward index 3, the counter keeps 03/N until
                            // index 3 fills the screen.
                            displayMetaInfo(position);
                            showalpha(position);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                } else {
                    noConnection();
                }

            } catch (Exception e) {
                Log.e("TAG", "no connection on onPostExecute");
                noConnection();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one page per status. The page object is the inflated root view itself, which
     * isViewFromObject compares by identity.
     */
    protected class MyPagerAdapter extends PagerAdapter {

        private ArrayList<TextStatusModel> arrayList = null;
        LayoutInflater inflater;
        /**
         * initView reassigns these for each page created, so they only ever refer to the most
         * recently instantiated page.
         */
        WebView webView;
        TextView messageView;

        public MyPagerAdapter(Context context, ArrayList<TextStatusModel> arrayList) {
            this.arrayList = arrayList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of item_swipe_msg to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = inflater.inflate(R.layout.item_swipe_msg, container, false);
            initView(layout);


            // Both views receive the description: the TextView gets it rendered from HTML, and the
            // WebView gets the raw HTML. initView has already decided which of the two is visible.
            messageView.setText(Html.fromHtml(arrayList.get(position).getDescription()));
            webView.loadDataWithBaseURL(null, arrayList.get(position).getDescription(), "text/html", "UTF-8", null);

            container.addView(layout);

            return layout;
        }

        // Shows the plain text view or the web view depending on the category
        private void initView(View v) {

            messageView = v.findViewById(R.id.tv_msg);
            webView = v.findViewById(R.id.webview);
            // This is an activity field, so it is overwritten by every page the adapter creates.
            itemLayout = v.findViewById(R.id.ll1);


            // For "image" or any other value, neither view's visibility is changed, so both keep
            // the visibility set in the layout.
            if (category.equalsIgnoreCase("text")) {
                messageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else if (category.equalsIgnoreCase("web")) {
                messageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else if (category.equalsIgnoreCase("image")) {

            }


        }
    }

    /**
     * Writes the 1-based page number, zero-padded to two digits for the first nine pages, followed
     * by the total. With 25 statuses, position 0 shows 01/25 and position 9 shows 10/25. The total
     * is not padded, so position 2 of 5 shows 03/5.
     */
    protected void displayMetaInfo(int position) {
        if (position < 9) {
            indicatorView.setText(("0" + (position + 1) + "/" + statusList.size()));
        } else {

            indicatorView.setText(((position + 1) + "/" + statusList.size()));
        }
    }


    /**
     * True only when both external-storage read and write are granted. Every share path except the
     * clipboard copy checks this.
     */
    private boolean checkPermission() {
        final int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        final int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // A grant takes effect on the user's next tap, when checkPermission is consulted again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Reports a package as installed when PackageManager returns its info; NameNotFoundException
     * means it is absent.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Dims to half alpha and disables the arrow that would step outside the list. With 5 statuses,
     * index 0 dims prev, index 4 dims next, and indices 1 to 3 enable both arrows at full alpha.
     */
    protected void showalpha(int currentpage) {

        if (currentpage == 0) {
            prevButton.setAlpha(.5f);
            prevButton.setEnabled(false);
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        } else if (currentpage == (statusList.size() - 1)) {
            nextButton.setAlpha(.5f);
            nextButton.setEnabled(false);
            prevButton.setAlpha(1f);
            prevButton.setEnabled(true);
        } else {
            prevButton.setAlpha(1f);
            nextButton.setAlpha(1f);
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }
}
