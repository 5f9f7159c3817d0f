/*
 * Splash screen that decides how long to wait and whether an interstitial comes before the home
 * menu. onCreate starts BillingProcessor and binds the billing service. Once the service connects,
 * checkLoadAds reads the saved "is_ads_removed" flag or queries owned purchases, saves the result
 * and posts a runnable on timeoutHandler: 1000 ms when ads are removed, 7000 ms otherwise. That
 * runnable calls nextScreen, which opens Splash_MenuActivity directly or after an interstitial
 * closes. Pausing or stopping cancels the pending runnable and sets is_pause, so the next onResume
 * navigates at once; every onResume also runs CopyDB to copy the bundled database when no local
 * file exists.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.Database.ImportDatabase;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.billing.InAppBillingHandler;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import pl.tajchert.waitingdots.DotsTextView;

public class Splash_screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isInForeGround = false;
    ProgressBar progressBar;
    DotsTextView dotsTextView;
    String logTag = "TAG";
    /**
     * Created when the activity is constructed on the main thread, so the posted delays run on the
     * main looper. The lifecycle methods use it to remove whatever delayRunnable currently holds.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Set by onPause, onStop and onDestroy. onResume reads it to tell a return to this screen
     * apart from the first start, and clears it before navigating.
     */
    private boolean is_pause = false;
    /**
     * Holds the runnable most recently posted by setAdDelay or setPurchasedSplashDelay. Each post
     * overwrites it, and the lifecycle methods pass it to removeCallbacks.
     */
    Runnable delayRunnable;
    /**
     * Built at construction with the activity as its context; CopyDB opens and closes it before
     * the asset copy.
     */
    final DBAdapter dbAdapter = new DBAdapter(this);
    /**
     * Static hand-off: CopyDB sets it to the opened asset stream just before it calls
     * ImportDatabase.copyDataBase(), which takes no arguments.
     */
    public static InputStream databaseInputStream;

    // billing handler
    private IInAppBillingService mService;
    BillingProcessor billingProcessor;
    /**
     * Filled in onCreate from R.string.ads_product_key and used for the
     * BillingProcessor.isPurchased fallback in checkInAppPurchases.
     */
    String adProductKey = "";
    /**
     * Filled in onCreate from R.string.licenseKey. It serves both as the BillingProcessor key and
     * as the base64 RSA public key in isPurchaseSignatureValid.
     */
    String licenseKey = "";

    /**
     * Bound in bindServices. A connection starts the purchase check; a disconnection stores null
     * in mService and takes the 7000 ms ad delay.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL interface so that checkInAppPurchases can call
            // getPurchases on it.
            mService = IInAppBillingService.Stub.asInterface(service);
            checkLoadAds();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("checkLoadAds:", "onServiceDisconnected");
            mService = null;
            setAdDelay();
        }
    };

    /**
     * Binds with BIND_AUTO_CREATE, using the intent from InAppBillingHandler. If binding throws,
     * the exception is only logged; without a connection callback, no delay is posted from this
     * path.
     */
    private void bindServices() {
        try {
            Intent intent = InAppBillingHandler.getBindServiceIntent();
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true only when three steps succeed: the base64 license key decodes to an X.509 RSA
     * public key, and the base64 signature verifies with SHA1withRSA over the UTF-8 bytes of
     * signedData. An empty data, signature or key string returns false before any decoding. Any
     * exception, such as bad base64, a bad key spec or an unsupported encoding, is logged and also
     * returns false.
     */
    private boolean isPurchaseSignatureValid(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(licenseKey)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(licenseKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the bound service for owned in-app items (API version 3, null continuation token, so
     * the first page). Whatever the outcome, it posts exactly one delay, and it rewrites
     * "is_ads_removed" only when the response code is 0. Any exception also ends in the 7000 ms ad
     * delay, with the saved flag left as it was.
     */
    private void checkInAppPurchases(boolean check) {
        boolean isAdsProductPurchased = check;
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("checkLoadAds:", "response --> " + response);
            // 0 is the billing API's OK code; any other code skips the flag and goes straight to
            // the ad delay.
            if (response == 0) {
                // The item, data and signature lists are read with the same index i, so entry i of
                // each describes one purchase. A null or shorter list throws and lands in the
                // catch.
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    Log.e("checkLoadAds: ", "purchaseDataList --> " + purchaseData);
                }

                // Each entry overwrites the flag, so a match must break at once. Example: SKUs [x,
                // ads key] with a valid signature on the second entry: i=0 sets false, i=1 sets
                // true and breaks. The flag is then saved true and the 1000 ms delay follows.
                if (purchaseDataList.size() > 0) {
                    Log.e("checkLoadAds:", "load ads (purchased)");
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        if (sku.equals(getString(R.string.ads_product_key))
                                && isPurchaseSignatureValid(purchaseData, signature)) {
                            isAdsProductPurchased = true;
                            break;
                        } else {
                            Log.e("checkLoadAds: ", "sku --> " + sku);
                            isAdsProductPurchased = false;
                        }
                    }
                    if (isAdsProductPurchased) {
                        SharedPrefs.save(this, "is_ads_removed", true);
                        setPurchasedSplashDelay();
                    } else {
                        SharedPrefs.save(this, "is_ads_removed", false);
                        setAdDelay();
                    }
                } else {
                    // When the service reports no in-app items, BillingProcessor's own record of
                    // adProductKey decides instead. The two listing loops only log.
                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);
                    if (billingProcessor != null) {
                        Log.e("checkLoadAds:", "isPurchased --> " + billingProcessor.isPurchased(adProductKey));
                        List<String> listOfPurchases = new ArrayList<String>();
                        listOfPurchases.addAll(billingProcessor.listOwnedProducts());
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + listOfPurchases.size());
                        for (int i = 0; i < listOfPurchases.size(); ++i) {
                            String purchaseData = listOfPurchases.get(i);
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + purchaseData);
                        }
                        listOfPurchases.clear();
                        listOfPurchases.addAll(billingProcessor.listOwnedSubscriptions());
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + listOfPurchases.size());
                        for (int i = 0; i < listOfPurchases.size(); ++i) {
                            String purchaseData = listOfPurchases.get(i);
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + purchaseData);
                        }
                        if (billingProcessor.isPurchased(adProductKey)) {
                            SharedPrefs.save(this, "is_ads_removed", true);
                            setPurchasedSplashDelay();
                        } else {
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            SharedPrefs.save(this, "is_ads_removed", false);
                            setAdDelay();
                        }
                    } else {
                        // Without a BillingProcessor the flag is saved false and ads stay on.
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        SharedPrefs.save(this, "is_ads_removed", false);
                        setAdDelay();
                    }
                }
            } else {
                setAdDelay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setAdDelay();
        }
    }

    /**
     * First check the saved flag in shared prefs; if ads are not marked removed, check from in-app purchases
     */
    private void checkLoadAds() {
       Log.e("checkLoadAds: ", "in-app purchase");
        SharedPrefs.contain(getApplicationContext(), "is_ads_removed");
        // A saved true skips the service query and takes the 1000 ms path, so once the flag is
        // stored true, later launches never query purchases here.
        if (!SharedPrefs.getBoolean(getApplicationContext(), "is_ads_removed"))
            checkInAppPurchases(false);
        else {
            setPurchasedSplashDelay();

        }
    }

    /**
     * Goto to next screen by checking add will show or not
     */
    private void nextScreen() {
        // With ads on, navigation to the home menu waits for the interstitial to close. If
        // requestNewInterstitial returns false, or with ads off, the home menu opens at once.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (!MainApplication.getInstance().requestNewInterstitial()) {
                Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
                startActivity(intent);
            } else {
                // This replaces any listener already on the shared interstitial. The ad was loaded
                // and is showing, so no load is left to fail: navigation follows in onAdClosed.
                MainApplication.mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The listener, shared ad and request are cleared and LoadAds is called
                        // before the menu opens, so a fresh interstitial starts loading for later
                        // screens.
                        MainApplication.mInterstitialAd.setAdListener(null);
                        MainApplication.mInterstitialAd = null;
                        MainApplication.getInstance().ins_adRequest = null;
                        MainApplication.getInstance().LoadAds();
                        Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e(logTag, "onAdFailedToLoad: ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Stops the waiting dots and hides the progress bar once an ad reports it
                        // is loaded.
                        dotsTextView.hide();
                        progressBar.setVisibility(View.GONE);
                        Log.e(logTag, "onAdLoaded: ");
                    }
                });
            }
        } else {
            Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
            startActivity(intent);
        }
    }

    /**
     * This method will call when ad not removed with normal thread
     */
    private void setAdDelay() {
        delayRunnable = new Runnable() {
            @Override
            public void run() {

                nextScreen();
            }
        };
        // 7000 ms here versus 1000 ms in setPurchasedSplashDelay. Both runnables call nextScreen,
        // so the wait is the only difference between the two paths.
        timeoutHandler.postDelayed(delayRunnable, 7000);
    }

    /**
     * This method will call when ad removed with normal thread
     */
    private void setPurchasedSplashDelay() {
        delayRunnable = new Runnable() {
            @Override
            public void run() {

                nextScreen();

            }
        };
        timeoutHandler.postDelayed(delayRunnable, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView; the platform throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        progressBar = findViewById(R.id.progressBar);
        dotsTextView = findViewById(R.id.dots);
        // The dots keep animating until an ad's onAdLoaded hides them.
        dotsTextView.start();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Adds one to the app-open counter on each creation, for example 4 becomes 5.
        SharedPrefs.save(this, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN, SharedPrefs.getInt(this, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN) + 1);



        adProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // The keys must be read first, because BillingProcessor is built with licenseKey.
        billingProcessor = new BillingProcessor(getApplicationContext(), licenseKey, this);
        billingProcessor.initialize();

        // Binding comes last. The splash waits until a service callback posts a delay, or until a
        // resume after a pause navigates.
        bindServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        is_pause = true;
        // Removes the pending runnable so nextScreen does not run after the activity is destroyed.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(delayRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the runnable removed, a return to this screen does not resume the countdown;
        // onResume navigates directly instead, guided by is_pause.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(delayRunnable);
        }
        is_pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CopyDB runs on every resume; once the database file exists, each later run only
        // logs.
        new CopyDB().execute("");
          isInForeGround = true;
        // Starts an ad load when none is loaded, so one may be ready by the time navigation asks
        // for it.
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }

        // Same branching as nextScreen, but run immediately. The pause cancelled the delayed
        // runnable, so only a resume that follows a pause navigates here; the first resume leaves
        // navigation to the billing path.
        if (is_pause) {
            is_pause = false;
            if (Share.isNeedToAdShow(getApplicationContext())) {
                if (!MainApplication.getInstance().requestNewInterstitial()) {
                    Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
                    startActivity(intent);
                } else {
                    MainApplication.mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            MainApplication.mInterstitialAd.setAdListener(null);
                            MainApplication.mInterstitialAd = null;
                            MainApplication.getInstance().ins_adRequest = null;
                            MainApplication.getInstance().LoadAds();
                            Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e(logTag, "onAdFailedToLoad: ");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            dotsTextView.hide();
                            progressBar.setVisibility(View.GONE);
                            Log.e(logTag, "onAdLoaded: ");
                        }
                    });
                }
            } else {
                Intent intent = new Intent(Splash_screen.this, Splash_MenuActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Like onPause: cancels the pending navigation and marks the screen paused for onResume.
        is_pause = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * The four billing callbacks are empty; purchase state is read directly through isPurchased
     * and the bound service in checkInAppPurchases.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }
    /**
     * The asset copy runs in onPreExecute, on the UI thread, before the background step;
     * doInBackground returns true.
     */
    public class CopyDB extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... path) {
            boolean flag = false;
            try {
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;

        }

        @SuppressLint("SdCardPath")
        @Override
        protected void onPreExecute() {
            File f = null;
            try {
                // getDatabasePath only resolves the name inside the app's database directory;
                // whether that file exists is the sole test for copying.
                f = getDatabasePath("whatsstatus.sql");
                Log.e("File Of Local DataBAse", "f  : " + f);
                if (f.exists()) {
                    Log.e("TAG", "Database Exists...");
                } else {
                    Log.e("TAG", "Database Not Exists...");
                    try {
                        // The adapter is opened and closed before the copy. Then the asset of the
                        // same name is opened into databaseInputStream for
                        // ImportDatabase.copyDataBase(). A failure is logged and the splash
                        // carries on.
                        dbAdapter.open();
                        dbAdapter.close();
                        System.out.println("DAtabase Is copying.....");
                        databaseInputStream = getAssets().open("whatsstatus.sql"); // DB in assets folder
                        ImportDatabase.copyDataBase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }
}
