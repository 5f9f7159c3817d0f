package com.ixlefen.letter.maker.textto.art.share;

import android.app.Activity;
import android.app.AlertDialog;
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

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The display size in pixels, stored by the category screens; their rows are a quarter of
     * the height.
     */
    public static int screenHeight, screenWidth;

    /**
     * The native ad image of the ad rows, its link, and whether it opens the link when tapped.
     * No native ad is served here, so there is none.
     */
    public static boolean is_button_click = false;
    public static String ntv_img = "", ntv_inglink = "";

    /**
     * Id and title of the status category or status that was opened last.
     */
    public static String STATUS_ID, STATUS_NAME;
}
