package com.yx.core;

import android.content.Context;

/**
 * Stand-in for the app's native library, which cannot be had here: init does nothing.
 */
public class NativeUtils {
    public static void init(Context context) {
    }
}
