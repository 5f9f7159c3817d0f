/*
 * Shows four preference switches backed by SharedPrefs boolean keys, plus an optional interstitial
 * ad button. onCreate finds the views, which also starts the ad check and loads a native ad when
 * ads are allowed, then attaches listeners, then sets each switch from its stored value. Every
 * toggle saves its new state under the switch's key and swaps the matching description text. The
 * adClosed flag controls reloads: onResume reloads only while it is true, a tap on the button
 * clears it, and each end of the ad flow sets it again.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.NativeAdvanceHelper;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PreferencesActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    protected ImageView backButton, moreAppButton, blastView;
    protected SwitchCompat singleEmojiSwitch, randomOrderSwitch, thicknessSwitch, saveOnExitSwitch;
    protected TextView singleEmojiText, randomOrderText, thicknessText, saveOnExitText, titleText;
    /**
     * Starts true, so the onResume that follows onCreate runs loadInterstialAd a second time,
     * after the call made from findViews.
     */
    protected boolean adClosed = true;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;

    /**
     * Besides looking up views, it hides the more-app button, starts its filling animation and
     * calls loadInterstialAd; the button lookup has to come first because the ad check sets its
     * visibility.
     */
    private void findViews() {
        titleText = findViewById(R.id.tv_menu_title);
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastView = findViewById(R.id.iv_blast);
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppButton.getBackground()).start();
        loadInterstialAd();
        singleEmojiSwitch = findViewById(R.id.switch_signleEmoji);
        randomOrderSwitch = findViewById(R.id.switch_randomOrder);
        thicknessSwitch = findViewById(R.id.switch_thickness);
        saveOnExitSwitch = findViewById(R.id.switch_saveOnExit);
        singleEmojiText = findViewById(R.id.tv_single_emoji);
        randomOrderText = findViewById(R.id.tv_random);
        thicknessText = findViewById(R.id.tv_thickness);
        saveOnExitText = findViewById(R.id.tv_exit);
        // The native ad fills fl_adplaceholder only while Share.isNeedToAdShow allows ads.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            NativeAdvanceHelper.loadAd(this, findViewById(R.id.fl_adplaceholder));
        }

    }

    /**
     * Each key defaults to false when nothing is stored, so on a first run all four switches are
     * set off.
     */
    private void initViewActions() {
        singleEmojiSwitch.setChecked(SharedPrefs.getBoolean(this, "switch_signleEmoji", false));

        randomOrderSwitch.setChecked(SharedPrefs.getBoolean(this, "switch_randomOrder", false));

        thicknessSwitch.setChecked(SharedPrefs.getBoolean(this, "switch_thickness", false));

        saveOnExitSwitch.setChecked(SharedPrefs.getBoolean(this, "switch_saveOnExit", false));
        // The font file is read from the app assets and applied to the title text only.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        titleText.setTypeface(myFont);
    }

    /**
     * Shows the button if an interstitial is ready; otherwise replaces the ad object. LoadAds()
     * must assign a new mInterstitialAd, since the field is nulled right before the listener is
     * attached. A failed load is retried at the next onResume.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                // Setting adClosed back to true on failure is what lets onResume retry; on a
                // successful load the button becomes visible.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        moreAppButton.setVisibility(View.GONE);
                        adClosed = true;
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
            moreAppButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initViewActions: the stored values are then applied through setChecked with
     * these listeners already active.
     */
    private void setlisteners() {
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        singleEmojiSwitch.setOnCheckedChangeListener(this);
        randomOrderSwitch.setOnCheckedChangeListener(this);
        thicknessSwitch.setOnCheckedChangeListener(this);
        saveOnExitSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each case saves isChecked under the same key initViewActions reads, then picks the
        // enabled or disabled description; both branches save, so the stored value follows every
        // switch change.
        switch (buttonView.getId()) {
            case R.id.switch_signleEmoji:
                if (isChecked) {
                    SharedPrefs.save(this, "switch_signleEmoji", isChecked);
                    singleEmojiText.setText(getResources().getString(R.string.pref_description_single_emoji_per_each_letter));
                } else {
                    SharedPrefs.save(this, "switch_signleEmoji", isChecked);
                    singleEmojiText.setText(getResources().getString(R.string.pref_description_single_emoji_per_each_letter_disabled));
                }
                break;
            case R.id.switch_randomOrder:
                if (isChecked) {
                    SharedPrefs.save(this, "switch_randomOrder", isChecked);
                    randomOrderText.setText(getResources().getString(R.string.pref_description_random_multiple_emojis));
                } else {
                    SharedPrefs.save(this, "switch_randomOrder", isChecked);
                    randomOrderText.setText(getResources().getString(R.string.pref_description_random_multiple_emojis_disabled));
                }
                break;
            case R.id.switch_thickness:
                if (isChecked) {
                    SharedPrefs.save(this, "switch_thickness", isChecked);
                    thicknessText.setText(getResources().getString(R.string.draw_letters));
                } else {
                    SharedPrefs.save(this, "switch_thickness", isChecked);
                    thicknessText.setText(getResources().getString(R.string.draw_letters_disabled));
                }
                break;
            case R.id.switch_saveOnExit:
                if (isChecked) {
                    SharedPrefs.save(this, "switch_saveOnExit", isChecked);
                    saveOnExitText.setText(getResources().getString(R.string.pref_description_save_work_on_exit));
                } else {
                    SharedPrefs.save(this, "switch_saveOnExit", isChecked);
                    saveOnExitText.setText(getResources().getString(R.string.pref_description_save_work_on_exit_disabled));
                }
                break;
        }

        // Reads the four values back from SharedPrefs, not from the switches, after each toggle.
        Log.e("PreferencesActivity", "SWICH_SINGLEEMOJI : " + SharedPrefs.getBoolean(this, "switch_signleEmoji", false));
        Log.e("PreferencesActivity", "SWICH_RANDOMORDER : " + SharedPrefs.getBoolean(this, "switch_randomOrder", false));
        Log.e("PreferencesActivity", "SWICH_THICKNESS : " + SharedPrefs.getBoolean(this, "switch_thickness", false));
        Log.e("PreferencesActivity", "SWICH_SAVEONEXIT : " + SharedPrefs.getBoolean(this, "switch_saveOnExit", false));
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_moreapp:
                // Cleared so onResume does not reload while the ad is being requested or shown;
                // it is set back to true when the ad closes, fails to load or is not shown.
                adClosed = false;
                moreAppButton.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastView.getBackground()).start();
                // When requestNewInterstitial returns false, the flag is restored right away in
                // the else branch so onResume can load again.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            // Resetting the flag and reloading here makes the button available for
                            // the next ad, both now and on later onResume calls.
                            adClosed = true;
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            adClosed = true;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            // A loaded ad keeps adClosed false, so returning to this screen while
                            // the ad is up starts no reload; only onAdClosed or a failure sets it
                            // back.
                            adClosed = false;
                            blastView.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Log.e("else", "else");
                    blastView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    adClosed = true;
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        FirebaseAnalytics.getInstance(this);
        findViews();
        // Listeners go on before stored values are applied, so a switch whose stored state differs
        // from its layout state fires onCheckedChanged, which rewrites the same value and sets its
        // description; a switch already in its stored state keeps the layout's text.
        setlisteners();
        initViewActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload only when no ad flow is pending; onClick clears the flag and the ad's end sets it
        // again.
        if (adClosed) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adListener is null when no listener was attached by this screen.
        MainApplication.releaseAdListener(adListener);
    }
}
