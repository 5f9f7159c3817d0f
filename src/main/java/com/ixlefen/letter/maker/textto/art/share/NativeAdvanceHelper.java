/*
 * Stand-in for the native ad helper (the ad service is not rebuilt here): it loads no ad and
 * leaves the placeholder empty.
 */
package com.ixlefen.letter.maker.textto.art.share;

import android.app.Activity;
import android.widget.FrameLayout;

public class NativeAdvanceHelper {

    /**
     * Does nothing: no request is made and the placeholder is left as the caller set it;
     * loadAdBannerSize behaves the same.
     */
    public static void loadAd(Activity activity, FrameLayout placeholder) {
    }

    public static void loadAdBannerSize(Activity activity, FrameLayout placeholder) {
    }
}
