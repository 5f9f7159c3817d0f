package com.ixlefen.letter.maker.textto.art.share;

import android.content.Context;
import android.os.Environment;

/**
 * State and helpers shared by the app's screens.
 */
public class Share {

    /**
     * Folder on external storage for the images the app saves (no trailing "/").
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Text Art";

    /**
     * True while the ads are not removed: the "is_ads_removed" preference that the splash and
     * the purchase handlers write.
     */
    public static boolean isNeedToAdShow(Context context) {
        return !SharedPrefs.getBoolean(context, "is_ads_removed");
    }
}
