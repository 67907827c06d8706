/*
 * Logs error messages under one tag and keeps each one in memory so ErrorLogActivity can show
 * them. The list only grows.
 */
package com.s668wan.sdkframework.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs errors and keeps each line for ErrorLogActivity.
 */
public class LogUtil {
    private static final List<String> lines = new ArrayList<>();

    public static synchronized void e(String msg) {
        Log.e("s668Unisdk", msg);
        lines.add(msg);
    }

    /**
     * Returns a copy, so callers can read it while more lines are being added.
     */
    public static synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }
}
