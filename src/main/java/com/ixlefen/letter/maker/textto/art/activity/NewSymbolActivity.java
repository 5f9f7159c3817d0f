/*
 * Hosts an emoji text editor whose content can be copied to the clipboard or shared as plain text,
 * next to an optional interstitial ad button. onCreate wires an EmojIconActions helper to the root
 * view, edit text and emoji button, starts the filling animation on the more-app button and calls
 * loadInterstialAd, which shows that button once the shared interstitial in MainApplication is
 * ready. Tapping the button plays a blast animation, asks MainApplication for a new interstitial
 * and attaches a listener that hides both images when the ad closes, loads or fails. The last
 * listener attached is kept so onDestroy can release it.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.library.Actions.EmojIconActions;
import com.ixlefen.letter.maker.textto.art.library.Helper.EmojiconEditText;
import com.ixlefen.letter.maker.textto.art.share.NativeAdvanceHelper;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class NewSymbolActivity extends AppCompatActivity implements View.OnClickListener {

    View rootView;
    EmojIconActions emojIcon;
    ImageView emojiButton;
    EmojiconEditText emojiEditText;
    protected boolean adClosed;
    private AdView adView;
    private ImageView iv_back;
    private ImageView iv_moreapp;
    private ImageView iv_blast;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;


    /**
     * Does anything only while Share.isNeedToAdShow allows ads; otherwise the button is hidden. A
     * loaded interstitial shows the button at once. An unloaded one is detached from its listener,
     * nulled together with the cached request and rebuilt through LoadAds before a new listener
     * goes on, so callbacks come from the new ad object.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                iv_moreapp.setVisibility(View.VISIBLE);
            } else {
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                // Kept in adListener so onDestroy releases the listener on the current ad. On
                // failure the method calls itself again, which detaches this listener and starts
                // another load; on success the button appears.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        iv_moreapp.setVisibility(View.GONE);
                        loadInterstialAd();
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
            iv_moreapp.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        iv_back.setOnClickListener(this);
        iv_moreapp.setOnClickListener(this);
    }

    /**
     * Copies the editor text under the clip label "label" and confirms with a toast; empty text
     * only shows a prompt, and the clipboard keeps what it held before.
     */
    public void copyTexts(View view) {
        if (!TextUtils.isEmpty(emojiEditText.getText().toString())) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", emojiEditText.getText()));
            Toast.makeText(this, "Text Copied!!", Toast.LENGTH_SHORT).show();
            // Without this return the empty-text toast below would also show after a successful
            // copy.
            return;
        }
        Toast.makeText(this, "Please Enter Some Values!!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // setListeners registers only the back and more-app buttons here, so any other id falls
        // through the switch with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_moreapp:
                // The button is hidden and the blast animation plays while the interstitial is
                // requested; each outcome below hides the blast again.
                iv_moreapp.setVisibility(View.GONE);
                iv_blast.setVisibility(View.VISIBLE);
                ((AnimationDrawable) iv_blast.getBackground()).start();
                // When requestNewInterstitial returns false, no listener is attached: both images
                // are hidden at once and no reload starts.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                            adClosed = true;
                            // Starting a fresh load after the ad closes is what lets the button
                            // reappear for the next ad.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            adClosed = false;
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Log.e("else", "else");
                    iv_blast.setVisibility(View.GONE);
                    iv_moreapp.setVisibility(View.GONE);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_symbol);

        rootView = findViewById(R.id.rootView);
        emojiButton = findViewById(R.id.emoji_btn);
        emojiEditText = findViewById(R.id.emojicon_edit_text);

        emojIcon = new EmojIconActions(this, rootView, emojiEditText, emojiButton);
        emojIcon.ShowEmojIcon();
        iv_back = findViewById(R.id.iv_back);
        iv_moreapp = findViewById(R.id.iv_moreapp);
        iv_blast = findViewById(R.id.iv_blast);
        // The button stays hidden until loadInterstialAd finds or loads an ad, but its filling
        // animation starts now so it is already running when the button appears.
        iv_moreapp.setVisibility(View.GONE);
        iv_moreapp.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) iv_moreapp.getBackground()).start();

        loadInterstialAd();
        this.adView = findViewById(R.id.adView);
        // The native banner goes into fl_adplaceholder under the same check that gates the
        // interstitial.
        if (Share.isNeedToAdShow(getApplicationContext())) {
            NativeAdvanceHelper.loadAdBannerSize(this, findViewById(R.id.fl_adplaceholder));
        }
        setListeners();
    }


    /**
     * Sends the editor text through a chooser with the app name as subject; empty text only shows
     * a toast and starts nothing.
     */
    public void shareText(View view) {
        if (!TextUtils.isEmpty(emojiEditText.getText().toString())) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT,

                    getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, emojiEditText
                    .getText().toString());
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent,
                    "Share via"));
        } else {
            Toast.makeText(this, "Please Enter Some Values!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adListener holds whichever listener was attached last, or null if neither the load path
        // nor the button attached one.
        MainApplication.releaseAdListener(adListener);
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }
}
