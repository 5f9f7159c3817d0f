/*
 * Stand-in for the ad service's interstitial (play-services-ads is not rebuilt here). It never
 * loads and never calls its listener back, so no screen waits on it and no reload loop starts;
 * it keeps the listener it is given, as the real one does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
