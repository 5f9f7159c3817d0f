/*
 * Stand-in for the app's native-ad helper (the ad service is not rebuilt here): it puts no ad in
 * the placeholder it is given, which stays empty.
 */
package com.ixlefen.letter.maker.textto.art.share;

import android.app.Activity;
import android.widget.FrameLayout;

public class NativeAdvanceHelper {
    public static void loadAdBannerSize(Activity activity, FrameLayout frameLayout) {
    }
}
