/*
 * Menu screen that opens three status categories, each needing a connection, and a text-art screen
 * that may be preceded by an interstitial. It also sells ad removal through BillingProcessor; a
 * completed purchase saves "is_ads_removed" in SharedPrefs, swaps the remove-ad button for a share
 * button and hides the native ad slot. onCreate sets activity, then runs findViews (which also
 * checks the interstitial), setToolbar (toolbar buttons and billing setup) and setListeners, and
 * finally loads a native ad into adPlaceholder. The static MainApplication.mInterstitialAd is
 * shared state: this screen replaces it, attaches listeners to it and releases its last listener
 * in onDestroy, while shouldLoadAd gates reloads from onResume.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.emojiArt.TextArtActivity;
import com.ixlefen.letter.maker.textto.art.share.NativeAdvanceHelper;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class StatusMenuActivity extends Activity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    protected static final String logTag = StatusMenuActivity.class.getSimpleName();
    protected LinearLayout whatsStatusLayout, jokeStatusLayout, shayariStatusLayout, artLayout;
    protected ImageView backButton, moreAppButton, blastButton;
    /**
     * False while an interstitial opened from the ad button is in flight, so onResume skips
     * loading; the ad callbacks set it again.
     */
    protected boolean shouldLoadAd = true;
    /**
     * The listener most recently attached to the shared interstitial; onDestroy passes it to
     * MainApplication.releaseAdListener.
     */
    private AdListener adListener;
    TextView titleView;
    /**
     * Set to this activity at the start of onCreate; the billing processor and the purchase
     * dialogs use it, so it must be set before setToolbar runs.
     */
    private Activity activity;
    Animation shakeAnimation;
    ImageView removeAdButton, shareButton;
    BillingProcessor billingProcessor;
    /**
     * Shown by the purchase dialog's Yes button and dismissed by the No button, onProductPurchased
     * or the missing-processor branch.
     */
    ProgressDialog progressDialog;
    /**
     * Looked up in onCreate after setListeners; removeAds uses it and is only reached through
     * onProductPurchased.
     */
    FrameLayout adPlaceholder;

    /**
     * Both keys are read from string resources in setToolbar before the BillingProcessor is
     * created.
     */
    String adsProductKey = "";
    String licenseKey = "";

    /**
     * Must run before setListeners, which registers clicks on these views. The ad button starts
     * hidden with its frame animation already running, and the title gets a font loaded from the
     * assets folder.
     */
    private void findViews() {
        removeAdButton = findViewById(R.id.iv_removead);
        shareButton = findViewById(R.id.iv_share);
        whatsStatusLayout = findViewById(R.id.rl_whatsStatus);
        jokeStatusLayout = findViewById(R.id.rl_jokeStatus);
        shayariStatusLayout = findViewById(R.id.rl_shayariStatus);
        artLayout = findViewById(R.id.rl_Art);
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();
        loadInterstialAd();


        titleView = findViewById(R.id.tv_menu_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        titleView.setTypeface(face);
    }

    /**
     * SINGLE_TOP reuses the target if it is already at the top of the stack. Without a connection,
     * an alert is shown and nothing is started.
     */
    private void go_in_JokeStatus_activity() {
        if (NetworkManager.isInternetConnected(StatusMenuActivity.this)) {
            Intent intent = new Intent(StatusMenuActivity.this, JokeMainCatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(StatusMenuActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(getString(R.string.no_internet));
            alert.setMessage(getString(R.string.no_internet_msg));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // The handler is empty because an AlertDialog button closes the dialog by itself.
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alert.show();
        }
    }

    /**
     * Same pattern as the joke-status method, with the Shayri category screen as the target.
     */
    private void go_in_Shayri_activity() {
        if (NetworkManager.isInternetConnected(StatusMenuActivity.this)) {
            Intent intent = new Intent(StatusMenuActivity.this, ShayriMainCatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(StatusMenuActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(getString(R.string.no_internet));
            alert.setMessage(getString(R.string.no_internet_msg));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alert.show();
        }
    }

    /**
     * Same pattern again, with WhatsMainCatActivity as the target.
     */
    private void go_in_whatsStatus_activity() {
        if (NetworkManager.isInternetConnected(StatusMenuActivity.this)) {
            Intent intent = new Intent(StatusMenuActivity.this, WhatsMainCatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(StatusMenuActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(getString(R.string.no_internet));
            alert.setMessage(getString(R.string.no_internet_msg));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alert.show();
        }
    }

    /**
     * Shows the ad button if the shared interstitial is loaded. Otherwise it swaps in a fresh one
     * through LoadAds, detaching the old listener first. After a failure the next onResume tries
     * again.
     */
    private void loadInterstialAd() {
        // When this reports false, the ad button stays hidden and no interstitial is requested.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if","if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {

                // The old listener is detached before the shared reference is cleared. LoadAds
                // must leave a non-null mInterstitialAd, because the next statement dereferences
                // it.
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
        } else {
            moreAppButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first. Yes shows a progress dialog, starts the purchase flow and
     * dismisses the dialog as soon as purchase returns. The purchase result arrives later through
     * onActivityResult and onProductPurchased.
     */
    private void purchaseItem() {
        if (billingProcessor != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            alert.setTitle(R.string.app_name)
                    .setMessage(getString(R.string.remove_ad_msg))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
                            billingProcessor.purchase(activity, adsProductKey, "");
                            progressDialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }).setCancelable(false);
            android.app.AlertDialog dialog = alert.create();
            dialog.show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Share.showAlert(activity, getString(R.string.app_name), getString(R.string.something_wrong));
        }
    }

    /**
     * Switches the toolbar to its no-ads state and hides the native ad slot.
     */
    private void removeAds() {
        removeAdButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        adPlaceholder.setVisibility(View.GONE);
    }

    private void setListeners() {
        whatsStatusLayout.setOnClickListener(this);
        jokeStatusLayout.setOnClickListener(this);
        shayariStatusLayout.setOnClickListener(this);
        artLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        removeAdButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * When ads are shown, the remove-ad button appears and shakes once, since the repeat count is
     * 0; otherwise the share button appears. The keys are read before the BillingProcessor is
     * built, because its constructor takes licenseKey.
     */
    private void setToolbar() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            shareButton.setVisibility(View.GONE);
            removeAdButton.setVisibility(View.VISIBLE);

            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdButton.startAnimation(shakeAnimation);

        } else {
            removeAdButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }
        //billing
        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);

        billingProcessor = new BillingProcessor(activity, licenseKey, this);
        billingProcessor.initialize();

    }

    /**
     * No connectivity check here, unlike the three category screens.
     */
    public void go_in_art_activity() {
        Intent gointent = new Intent(this, TextArtActivity.class);
        startActivity(gointent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not handle reach the
        // default handling.
        if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_whatsStatus:
                go_in_whatsStatus_activity();
                break;
            case R.id.rl_jokeStatus:
                go_in_JokeStatus_activity();
                break;
            case R.id.rl_shayariStatus:
                go_in_Shayri_activity();
                break;
            case R.id.rl_Art:
                // When ads are shown and requestNewInterstitial returns true, navigation waits for
                // onAdClosed; the other two callbacks only log. A false return opens the art
                // screen at once.
                if (Share.isNeedToAdShow(getApplicationContext())) {
                    if (!MainApplication.getInstance().requestNewInterstitial()) {
                        go_in_art_activity();
                    } else {
                        MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                // The shared interstitial is replaced before navigating, so the
                                // next request uses a fresh ad.
                                MainApplication.mInterstitialAd.setAdListener(null);
                                MainApplication.mInterstitialAd = null;
                                MainApplication.getInstance().ins_adRequest = null;
                                MainApplication.getInstance().LoadAds();
                                go_in_art_activity();

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Log.e(logTag, "onAdFailedToLoad: ");

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e(logTag, "onAdLoaded: ");

                            }
                        });

                    }

                } else {
                    go_in_art_activity();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_removead:
                purchaseItem();
                break;
            case R.id.iv_share:
                // A plain-text share built from the app name and the package name, offered through
                // a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "This app create awesome Emoji text and also get more text style. Check out the Apps at https://play.google.com/store/apps/details?id=" + getPackageName() + " Download and give us a review of " + getResources().getString(R.string.app_name) + ".");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                break;
            case R.id.iv_moreapp:
                // Cleared first so onResume does not reload while this interstitial is pending.
                // The blast animation plays in place of the hidden button.
                shouldLoadAd = false;
                moreAppButton.setVisibility(View.GONE);
                blastButton.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) blastButton.getBackground();
                frameAnimation.start();
                // On a true return, onAdLoaded keeps reloading off. onAdClosed turns it back on
                // and calls loadInterstialAd to prepare the next ad; a load failure turns it back
                // on and hides both buttons.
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
                    Log.e("else", "else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    shouldLoadAd = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_menu);
        // Assigned before setToolbar, which passes it to the BillingProcessor constructor.
        activity = StatusMenuActivity.this;
        FirebaseAnalytics.getInstance(this);
        findViews();
        setToolbar();
        setListeners();

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The native ad is loaded only when ads are shown; otherwise the placeholder keeps the
        // visibility set in the layout.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            adPlaceholder.setVisibility(View.VISIBLE);
            NativeAdvanceHelper.loadAd(this, adPlaceholder);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        SharedPrefs.save(StatusMenuActivity.this, "is_ads_removed", true);
        removeAds();
        Share.showAlert(activity, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }

    /**
     * Required by IBillingHandler; billing errors are ignored.
     */
    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {

    }

    /**
     * Initialization completion is not acted on; purchaseItem only checks whether the processor
     * exists.
     */
    @Override
    public void onBillingInitialized() {

    }

    /**
     * Restored purchase history is not acted on here.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while an interstitial from the ad button is pending; on first start this follows
        // the call made from findViews.
        if (shouldLoadAd) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last interstitial listener and the billing processor when the screen is
        // destroyed.
        MainApplication.releaseAdListener(adListener);
        billingProcessor.release();
    }
}
