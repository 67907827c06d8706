/*
 * Reads and writes strings in the app-private preferences file named s668uni.
 */
package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("s668uni", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never set reads as an empty string, not null.
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but the next getString sees the new value at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }
}
