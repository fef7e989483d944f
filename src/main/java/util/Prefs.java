/*
 * Wraps one private SharedPreferences file named by NAME: every getter and putter opens it through
 * prefs, and writes go out with apply, so they return before the disk write finishes.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences.
 */
public class Prefs {
    /**
     * Changing this name leaves values stored under the old name unread.
     */
    public static final String NAME = "ht_adsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * defValue is unboxed for the platform call, so a null default throws NullPointerException.
     */
    public static Long getLong(Context context, String key, Long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
