/*
 * Reads and writes string settings in one private SharedPreferences file named config. The file is
 * looked up through UIUtils.getContext on every call.
 */
package com.talvaro.yl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: string values kept in the "config" SharedPreferences.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "config";

    private static SharedPreferences getPrefs() {
        return UIUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but later reads already see the new value in
        // memory.
        getPrefs().edit().putString(key, value).apply();
    }
}
