/*
 * Stand-in for the ad service's request (play-services-ads is not rebuilt here). It carries
 * nothing: no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
