package com.taltetra;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept in one private SharedPreferences file under the keys declared in
 * TalteTraApplication.
 */
public final class PrefUtil {

    private static final String PREF_FILE = "taltetra_prefs";

    private PrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a missing key, never null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so it reads back as "".
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Clears everything stored here: the event, the user and the login state.
     */
    public static void clearString(Context context) {
        prefs(context).edit().clear().apply();
    }
}
