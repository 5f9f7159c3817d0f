package com.ixlefen.letter.maker.textto.art.share;

import android.content.Context;

/**
 * State and helpers shared by the app's screens.
 */
public class Share {

    /** The image category list as the server sent it; "" until it is fetched. */
    public static String IMAGE_CAT_RES = "";

    /**
     * True while the ads are not removed: the "is_ads_removed" preference that the splash and
     * the purchase handlers write.
     */
    public static boolean isNeedToAdShow(Context context) {
        return !SharedPrefs.getBoolean(context, "is_ads_removed");
    }
}
