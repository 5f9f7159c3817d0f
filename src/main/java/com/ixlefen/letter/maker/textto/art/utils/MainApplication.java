/*
 * Owns one interstitial ad for the whole process. onCreate records the instance and starts loading
 * the ad, and screens call requestNewInterstitial to learn whether one was shown. A screen that
 * sets a listener on the shared ad must remove it through releaseAdListener when that screen is
 * destroyed. mInterstitialAd is static and is set from onCreate on, so it is null before the
 * application is created.
 */
package com.ixlefen.letter.maker.textto.art.utils;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: holds the one interstitial ad that the screens share.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static MainApplication getInstance() {
        // Null until onCreate runs.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoadAds();
    }

    /**
     * Puts a new interstitial in mInterstitialAd at once, since callers use it on the next line,
     * and starts loading it.
     */
    public void LoadAds() {
        // Replaces the shared ad, so any listener set on the previous one is left behind with it.
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    /**
     * True when an interstitial is ready to show.
     */
    public boolean isLoaded() {
        return mInterstitialAd.isLoaded();
    }

    /**
     * Shows the interstitial when one is loaded and returns true; the caller then goes on when
     * the ad closes. Returns false when none is ready, and the caller goes on at once.
     */
    public boolean requestNewInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Detaches the given listener from the shared interstitial, when it is still the one set, so
     * that the ad does not keep a destroyed screen alive; a listener that another screen has set
     * since stays.
     */
    public static void releaseAdListener(AdListener adListener) {
        // Identity comparison: only the exact listener object passed in is removed.
        if (mInterstitialAd != null && mInterstitialAd.getAdListener() == adListener) {
            mInterstitialAd.setAdListener(null);
        }
    }
}
