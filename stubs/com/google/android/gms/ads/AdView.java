/*
 * Stand-in for the ad service's banner view (play-services-ads is not rebuilt here): an empty
 * view that layouts can inflate and that never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
