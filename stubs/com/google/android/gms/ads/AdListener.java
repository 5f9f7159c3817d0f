/*
 * Stand-in for the ad service's listener (play-services-ads is not rebuilt here): the
 * callbacks the app overrides. The stand-in InterstitialAd never calls them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
