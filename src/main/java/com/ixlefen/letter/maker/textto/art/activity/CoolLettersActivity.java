/*
 * Main menu screen that opens the text tools, sells ad removal and shows a shared interstitial ad
 * behind an animated icon. Each tool launch adds one to a use count in SharedPrefs, and onCreate
 * shows a rating dialog once that count reaches five. The toolbar shows a shaking remove-ads
 * button while Share.isNeedToAdShow reports that ads are needed, and a share button otherwise.
 * setToolbar builds the BillingProcessor whose purchase callback records the removal and swaps the
 * buttons. MainApplication.mInterstitialAd is shared state: the loadAdOnResume flag decides
 * whether onResume reloads it, and adListener keeps the last listener so onDestroy can release it.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.letters.LettersActivity;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;

public class CoolLettersActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Set to this instance in onCreate and used as the context for billing and dialogs inside the
     * anonymous listeners.
     */
    private Activity activity;

    BillingProcessor billingProcessor;
    ProgressDialog progressDialog;
    /**
     * Starts true, so the first onResume after onCreate checks the ad again even though findViews
     * already did.
     */
    protected boolean loadAdOnResume = true;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;

    private ImageView iv_back, iv_moreapp, iv_blast;
    ImageView shareButton, removeAdButton;

    Animation shakeAnimation;
    /**
     * Empty until setToolbar reads them from string resources, just before the BillingProcessor is
     * built.
     */
    String productKey = "", licenseKey = "";


    /**
     * Counts one more opening of a tool; onCreate shows the rating prompt from five on.
     */
    private void countToolOpening() {
        // The first opening stores 1, and later ones read and add one. For example, a stored 4
        // becomes 5, so the next onCreate shows the rating dialog.
        if (!SharedPrefs.contain(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT)) {
            SharedPrefs.save(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT, 1);
        } else {
            int useCount = SharedPrefs.getInt(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT);
            useCount = useCount + 1;
            SharedPrefs.save(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT, useCount);
        }


    }

    /**
     * Looks up the toolbar and ad views and wires the share and remove-ad clicks; back and
     * more-app clicks are wired later in setListeners. Ends by checking the ad state, which needs
     * iv_moreapp to be found first.
     */
    private void findViews() {
        removeAdButton = findViewById(R.id.iv_removead);
        removeAdButton.setOnClickListener(this);

        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);

        iv_moreapp = findViewById(R.id.iv_moreapp);
        iv_blast = findViewById(R.id.iv_blast);
        iv_moreapp.setVisibility(View.GONE);
        iv_moreapp.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast requires animation_list_filling to be a frame animation. It starts while the
        // icon is hidden, so it is already playing when the icon appears.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv_moreapp.getBackground();
        frameAnimation.start();

        loadInterstialAd();
    }

    /**
     * Shows the more-app icon only when ads are needed and the shared interstitial is loaded.
     * Otherwise it drops the shared ad and its request, asks MainApplication.LoadAds for a new
     * one, and attaches a listener that shows or hides the icon once loading ends.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                iv_moreapp.setVisibility(View.VISIBLE);
            } else {
                // Detaches the old listener before the reference is dropped, so the discarded ad
                // no longer calls back into this screen.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();

                // This relies on LoadAds assigning a new mInterstitialAd, because the field was
                // set to null just above. The assignment keeps the listener for release in
                // onDestroy.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        iv_moreapp.setVisibility(View.GONE);
                        // A failed load is retried at the next onResume, for as long as ads are
                        // needed.
                        loadAdOnResume = true;
                    }


                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load", "load");
                        iv_moreapp.setVisibility(View.VISIBLE);
                    }

                });
            }


        } else {
            // Without ads the icon stays hidden and no load is requested.
            iv_moreapp.setVisibility(View.GONE);
        }
    }

    /**
     * Each tool launcher counts the opening before starting its screen, so the count is already
     * saved when this screen is next created.
     */
    public void callBigText(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, BigTextActivity.class);
        startActivity(intent);
    }

    public void callDecorations(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, DecorationsActivity.class);
        startActivity(intent);
    }

    public void callEmojiText(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, EmojiTextActivity.class);
        startActivity(intent);
    }

    public void callLetters(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, LettersActivity.class);
        startActivity(intent);
    }

    public void callRandomText(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, RandomActivity.class);
        startActivity(intent);
    }

    public void callRepeatedText(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, RepeatTextActivity.class);
        startActivity(intent);
    }

    public void callSymbols(View v) {
        countToolOpening();
        Intent intent = new Intent(CoolLettersActivity.this, NewSymbolActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingProcessor gets the first look at every result, and super only sees results it did
        // not handle.
        if (billingProcessor != null) {
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four cases fall through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_removead:
                purchaseItem();
                break;
            case R.id.iv_share:
                // Shares a plain-text invitation through the system chooser, with the app name as
                // the subject and a store link built from the package name.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareMessage = "This app create awesome Emoji text and also get more text style. Check out the Apps at https://play.google.com/store/apps/details?id=" + getPackageName() + " Download and give us a review of " + getResources().getString(R.string.app_name) + ".";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "choose one"));

                break;

            case R.id.iv_moreapp:
                // Keeps onResume from reloading while the interstitial is on screen. Reloading
                // would replace this listener and drop the onAdClosed handling below. It is set
                // back when the ad closes, fails to load or is not shown.
                loadAdOnResume = false;
                iv_moreapp.setVisibility(View.GONE);
                iv_blast.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) iv_blast.getBackground();
                frameAnimation.start();
                // When requestNewInterstitial returns true, this listener replaces the one set in
                // loadInterstialAd. Otherwise the blast animation is hidden and reloading is
                // allowed again.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                            loadAdOnResume = true;
                            // Reloads right away instead of waiting for onResume; that call
                            // replaces this listener with the loading one.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                            loadAdOnResume = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            // Keeps reloading off while the newly loaded ad is current. The flag
                            // only turns true again on close or on a later failure.
                            loadAdOnResume = false;
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);

                        }

                    });
                } else {
                    Log.e("else", "else");
                    iv_blast.setVisibility(View.GONE);
                    iv_moreapp.setVisibility(View.GONE);
                    loadAdOnResume = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool_letters);
        activity = this;

        // findViews must run before setListeners and setToolbar, because both use the views it
        // looks up.
        findViews();
        setListeners();

        setToolbar();

        // Checked on every creation, so with a count of 5 or more the rating dialog is requested
        // each time this screen is created.
        if (SharedPrefs.contain(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT)) {
            int useText = SharedPrefs.getInt(CoolLettersActivity.this, SharedPrefs.USE_STYLISH_TEXT);
            if (useText >= 5) {
                Share.show_Rate_Dialog(CoolLettersActivity.this);
            }
        }

    }

    private void setListeners() {
        iv_back.setOnClickListener(this);
        iv_moreapp.setOnClickListener(this);
    }

    /**
     * Picks the toolbar button from the ad state, then builds and initializes the BillingProcessor
     * with this activity as its handler, which makes purchaseItem usable.
     */
    private void setToolbar() {


        if (Share.isNeedToAdShow(getApplicationContext())) {
            shareButton.setVisibility(View.GONE);
            removeAdButton.setVisibility(View.VISIBLE);

            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            // A repeat count of 0 plays the shake once.
            shakeAnimation.setRepeatCount(0);
            removeAdButton.startAnimation(shakeAnimation);

        } else {
            removeAdButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }
        productKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        billingProcessor = new BillingProcessor(activity, licenseKey, this);
        billingProcessor.initialize();
    }


    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        // Any reported purchase counts as ad removal: the product id s is not checked. It sets
        // is_ads_removed, swaps the buttons and confirms with an alert.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Log.e("onProductPurchased", "Purchased");
        SharedPrefs.save(activity, "is_ads_removed", true);
        removeAds();
        Share.showAlert(activity, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }


    /**
     * Restores, billing errors and initialization are not acted on; only onProductPurchased
     * changes state.
     */
    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {
    }

    @Override
    public void onBillingInitialized() {
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled. "Yes" starts the purchase of
     * productKey, whose outcome comes back through onActivityResult and then onProductPurchased.
     * When billing was never set up, only an error alert is shown.
     */
    private void purchaseItem() {

        if (billingProcessor != null) {
            final AlertDialog alertDialog;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.app_name)
                    .setMessage(getString(R.string.remove_ad_msg))
                    .setPositiveButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
                                    billingProcessor.purchase(activity, productKey, "");
                                    progressDialog.dismiss();
                                }
                            }).setNegativeButton(getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }).setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Share.showAlert(activity, getString(R.string.app_name), getString(R.string.something_wrong));
        }
    }


    /**
     * Matches the no-ads branch of setToolbar, so the screen looks the same as it would after a
     * restart without ads.
     */
    private void removeAds() {
        removeAdButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag skips reloading while an interstitial from the more-app icon is pending or on
        // screen.
        if (loadAdOnResume) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the last listener set by this screen to MainApplication. The listener is null if
        // none was set, for example when ads were not needed.
        MainApplication.releaseAdListener(adListener);
    }
}
