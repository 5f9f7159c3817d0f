/*
 * Home menu: five tiles open the status, emoji-maker and cool-letters screens, an app-center page,
 * or a share sheet, and the back key shows a rate or exit dialog. Whether ads are on comes from
 * Share.isNeedToAdShow, checked in onCreate, again in onResume and before the emoji-maker tile.
 * With ads on, a native ad is loaded into the placeholder and the emoji tile may first show the
 * shared interstitial from MainApplication; with ads off, the ad image and the more tile are
 * hidden and the share tile is shown. The display size is also written to Share's static fields.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.NativeAdvanceHelper;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Splash_MenuActivity extends Activity implements View.OnClickListener {

    private static final String TAG = Splash_MenuActivity.class.getSimpleName();
    public static String[] EXIT_URLs = {"https://play.google.com/store/apps/developer?id=Example+Developer&hl=en"
    };
    /**
     * Set once when the class loads, so it keeps the first entry even if the array element is
     * changed later.
     */
    public static String EXIT_URL = EXIT_URLs[0];
    ImageView adImage;
    private RelativeLayout splash_camera, splash_gallery, splash_free, splash_more, splash_share;
    private Activity activity;
    /**
     * True from onResume until onStop or onDestroy.
     */
    private boolean isInForeGround;
    private FirebaseAnalytics mFirebaseAnalytics;
    private List<String> listPermissionsNeeded = new ArrayList<>();
    private ImageView iv_logo;
    private RelativeLayout ll_main_view;
    private String image_name = "";
    FrameLayout adPlaceholder;
    /**
     * Per instance, so a new instance of this screen can show the rate dialog once more.
     */
    Boolean showRateDialog = true;

    /**
     * Only checks: it gathers the storage and camera permissions not yet granted and returns true
     * when none are missing, without asking the user. With storage granted and camera denied the
     * list is [CAMERA] and it returns false. The list is cleared first so repeated calls don't
     * pile up entries.
     */
    private boolean checkAndRequestPermissions() {
        listPermissionsNeeded.clear();

        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);

        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        return false;
    }

    private void go_in_coolletters_activity() {
        // Unlike the other two openers this one sets no transition, so the default animation
        // plays.
        startActivity(new Intent(this, CoolLettersActivity.class));
    }

    private void go_in_Status_activity() {
        startActivity(new Intent(this, StatusMenuActivity.class));
        // The slide transition is applied right after starting the activity.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void go_in_emojimaker_activity() {
        startActivity(new Intent(this, EmojiMakerActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Every tile goes to this activity's onClick. The ad image gets its own click handler only
     * when Share.is_button_click is true at this moment; it opens Share.ntv_inglink with
     * ACTION_VIEW in a new task.
     */
    private void initView() {
        adImage = findViewById(R.id.iv_ntvads);
        splash_camera = findViewById(R.id.splash_camera);
        splash_gallery = findViewById(R.id.splash_gallery);
        splash_free = findViewById(R.id.splash_free);
        splash_more = findViewById(R.id.splash_more);
        splash_share = findViewById(R.id.splash_share);
        ll_main_view = findViewById(R.id.ll_main_view);
        iv_logo = findViewById(R.id.iv_logo);

        splash_camera.setOnClickListener(this);
        splash_gallery.setOnClickListener(this);
        splash_free.setOnClickListener(this);
        splash_more.setOnClickListener(this);
        splash_share.setOnClickListener(this);
        if (Share.is_button_click) {
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Share.ntv_inglink));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Tiles are told apart by view reference against the fields bound in initView.
        if (v == splash_camera) {
            go_in_Status_activity();
        } else if (v == splash_gallery) {

            // With ads on and requestNewInterstitial returning true, the emoji screen opens only
            // from onAdClosed; onAdFailedToLoad and onAdLoaded only log. In every other case it
            // opens straight away.
            if (Share.isNeedToAdShow(Splash_MenuActivity.this.getApplicationContext())) {
                if (!MainApplication.getInstance().requestNewInterstitial()) {
                    go_in_emojimaker_activity();
                } else {
                    MainApplication.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The shown ad is dropped and MainApplication starts loading a fresh
                            // one before the emoji screen opens.
                            MainApplication.mInterstitialAd.setAdListener(null);
                            MainApplication.mInterstitialAd = null;
                            MainApplication.getInstance().ins_adRequest = null;
                            MainApplication.getInstance().LoadAds();
                            go_in_emojimaker_activity();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e(TAG, "onAdFailedToLoad: ");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e(TAG, "onAdLoaded: ");
                        }
                    });

                }
            } else {
                go_in_emojimaker_activity();
            }
        } else if (v == splash_free) {
            go_in_coolletters_activity();
        } else if (v == splash_more) {
            // Acts only when either app-center list has entries. FLAG_ACTIVITY_CLEAR_TOP closes
            // screens above an existing home page in the task, and finish takes this menu off the
            // stack.
            if (Share.al_app_center_data.size() > 0 || Share.al_app_center_home_data.size() > 0) {
                Intent in = new Intent(this, HomePageActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }

        } else if (v == splash_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The share text carries the store link built from this app's package name; the
            // chooser is shown every time.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "This app create awesome Emoji text and also get more text style. Check out the Apps at https://play.google.com/store/apps/details?id=" + getPackageName() + " Download and give us a review of " + getResources().getString(R.string.app_name) + ".");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash__menu);
        activity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Share.screenHeight = display.getHeight();
        Share.screenWidth = display.getWidth();
        initView();

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // With ads off the share tile takes the place of the more tile; onResume repeats this
        // choice, so a change in the setting shows when the screen returns.
        if (Share.isNeedToAdShow(Splash_MenuActivity.this.getApplicationContext())) {
            NativeAdvanceHelper.loadAd(this, adPlaceholder);

        } else {
            adImage.setVisibility(View.GONE);
            splash_more.setVisibility(View.GONE);
            splash_share.setVisibility(View.VISIBLE);

        }
        // When this branch runs, the image is loaded with Glide and shown whatever the ads
        // setting; onResume then hides it again if ads are off.
        if (!Share.ntv_img.equals(null)) {

            Log.e("Share if", "Called" + Share.ntv_img + " -----0---" + Share.ntv_inglink);
            Glide.with(this).load(Share.ntv_img).into(adImage);
            adImage.setVisibility(View.VISIBLE);
        } else {

            Log.e("Share else", "Called" + Share.ntv_img + " -----0---" + Share.ntv_inglink);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The rate dialog shows only when the app-open count is stored and above five, and
        // preferences still ask for it. Even then it shows only on the first back press in this
        // screen's lifetime. Every other case shows the exit dialog. The back key ends here, so
        // this screen stays under its dialog; the exit dialog leaves the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SharedPrefs.contain(this, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN)) {
                if (SharedPrefs.getBoolean(this, SharedPrefs.IS_NEED_TO_SHOW_RATE_DIALOG, true)) {
                    if (SharedPrefs.getInt(this, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN) > 5) {
                        if (showRateDialog) {
                            Share.show_Rate_Dialog(this);
                            showRateDialog = false;
                        } else {
                            Share.openExitDialogWithNativeAd(this, "");
                        }
                    } else {
                        Share.openExitDialogWithNativeAd(this, "");
                    }
                } else {
                    Share.openExitDialogWithNativeAd(this, "");
                }
            } else {
                Share.openExitDialogWithNativeAd(this, "");
            }
        }
        // Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @TargetApi(17)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Share.isNeedToAdShow(Splash_MenuActivity.this.getApplicationContext())) {
            // The placeholder is looked up by ID again; it is the same view held in adPlaceholder.
            NativeAdvanceHelper.loadAd(this, findViewById(R.id.fl_adplaceholder));
        } else {
            adPlaceholder.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            splash_more.setVisibility(View.GONE);
            splash_share.setVisibility(View.VISIBLE);
        }

        isInForeGround = true;
        // Each return to this screen starts an interstitial load through MainApplication when none
        // is loaded, which the emoji tile then uses.
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }

        if (!Share.ntv_img.equals(null)) {

            Log.e("Share if", "Called" + Share.ntv_img + " -----0---" + Share.ntv_inglink);
            Glide.with(this).load(Share.ntv_img).into(adImage);
            // Shown as onCreate shows it, but only while the ads are on.
            adImage.setVisibility(Share.isNeedToAdShow(getApplicationContext()) ? View.VISIBLE : View.GONE);
        } else {


            Log.e("Share else", "Called" + Share.ntv_img + " -----0---" + Share.ntv_inglink);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here as well as in onDestroy.
        isInForeGround = false;
    }

}
