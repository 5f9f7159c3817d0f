/*
 * Gathers static state and helpers that many screens share: the ads-removed check over
 * SharedPrefs, the rate and exit dialogs, a plain alert and the save folder. It also holds fields
 * that screens write and read across one another, such as the screen size and the last opened
 * status. The static fields live as long as the process and start empty, null or zero until a
 * screen sets them.
 */
package com.ixlefen.letter.maker.textto.art.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixlefen.letter.maker.textto.art.R;

import java.util.ArrayList;
import java.util.List;

/**
 * State and helpers shared by the app's screens.
 */
public class Share {

    /** The image category list as the server sent it; "" until it is fetched. */
    public static String IMAGE_CAT_RES = "";

    /**
     * Folder on external storage for the images the app saves (no trailing "/").
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Text Art";

    /**
     * True while the ads are not removed: the "is_ads_removed" preference that the splash and
     * the purchase handlers write.
     */
    public static boolean isNeedToAdShow(Context context) {
        // getBoolean defaults to false, so ads show until the preference is written true; on a
        // fresh install this returns true.
        return !SharedPrefs.getBoolean(context, "is_ads_removed");
    }

    /**
     * Asks the user to rate the app; "Rate now" opens the app's store page (the store app, else
     * the web page).
     */
    public static void show_Rate_Dialog(final Activity activity) {
        // Only the positive button acts; "later" has no listener and just dismisses, leaving the
        // rate flag untouched.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.rate_msg)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cleared as soon as the button is tapped, before either store page is
                        // opened.
                        SharedPrefs.save(activity, SharedPrefs.IS_NEED_TO_SHOW_RATE_DIALOG, false);
                        String pkg = activity.getPackageName();
                        try {
                            // The market scheme reaches the store app; when that start throws
                            // ActivityNotFoundException, the same package id goes to the store's
                            // web page instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                        }
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public static void showAlert(Activity activity, String title, String message) {
        // Title and message are shown as given; OK only dismisses.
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
    /**
     * Empty strings rather than null, so string checks on them need no null guard.
     */
    public static String ntv_img = "", ntv_inglink = "";

    /**
     * Id and title of the status category or status that was opened last.
     */
    public static String STATUS_ID, STATUS_NAME;

    /**
     * The ad network's app-center lists, which the home menu's "more apps" tile opens; nothing
     * fills them here.
     */
    public static List<Object> al_app_center_data = new ArrayList<>();
    public static List<Object> al_app_center_home_data = new ArrayList<>();

    /**
     * Asks whether to leave the app; "Exit" closes every screen of the app. No native ad is
     * served here, so the dialog shows none.
     */
    public static void openExitDialogWithNativeAd(final Activity activity, String url) {
        // Only the positive button acts: finishAffinity finishes this activity and those under it
        // in its task, while "no" just dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit_msg)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
