package com.ixlefen.letter.maker.textto.art.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one preferences file shared by every screen.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "text_art_prefs";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }
}
