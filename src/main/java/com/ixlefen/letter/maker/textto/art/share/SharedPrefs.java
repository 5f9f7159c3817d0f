/*
 * Wraps one private preferences file. Every getter and save opens it by PREFS_NAME through get,
 * and the key constants name the values that screens share. Saves use apply, which updates the
 * in-memory values at once and writes the file later, so a read right after a save sees the new
 * value. Each key must always be read with the type it was saved with; reading it as another type
 * throws ClassCastException.
 */
package com.ixlefen.letter.maker.textto.art.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one preferences file shared by every screen.
 */
public class SharedPrefs {

    /**
     * Changing it starts every setting over from the defaults, because the values saved earlier
     * stay in the old file.
     */
    private static final String PREFS_NAME = "text_art_prefs";

    /**
     * Key of the count of emoji-letter shares.
     */
    public static final String SHARE_EMOJI_TEXT = "share_emoji_text";

    /**
     * Key of the flag ("true") saved with the terms text once it has been fetched.
     */
    public static final String IS_VISIBLE_TERM_DIALOG = "is_visible_term_dialog";

    /** Int counter: how many times the app was opened. */
    public static final String COUNT_EVENT_FOR_APP_OPEN = "count_event_for_app_open";

    /** Whether the home menu may still ask for a rating; cleared once the user goes to rate. */
    public static final String IS_NEED_TO_SHOW_RATE_DIALOG = "is_need_to_show_rate_dialog";

    /** Int counter: how many times a tool of the cool-letters hub was opened. */
    public static String USE_STYLISH_TEXT = "use_stylish_text";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false here, as 0 from getInt and as "" from getString without a
        // default.
        return get(context).getBoolean(key, false);
    }

    /**
     * Tells an unset key apart from one saved as false, 0 or an empty string.
     */
    public static boolean contain(Context context, String key) {
        return get(context).contains(key);
    }

    /**
     * The overload is chosen by the argument's static type: save(c, k, 5) stores an int and
     * save(c, k, 5f) stores a float.
     */
    public static void save(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, float value) {
        get(context).edit().putFloat(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return get(context).getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }
}
