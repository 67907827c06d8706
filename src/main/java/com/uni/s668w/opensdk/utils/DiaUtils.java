/*
 * Shows the SDK's standard dialogs: a notice with one dismiss button, a no-network version of that
 * notice, and a loading indicator.
 */
package com.uni.s668w.opensdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Each method shows its dialog and returns it.
 */
public class DiaUtils {
    public static Dialog showNotNet(Activity activity) {
        return showCommNotice(activity, "网络未连接", "当前网络不可用,请连接网络后重试");
    }

    public static Dialog showCommNotice(Activity activity, String title, String msg) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    public static Dialog showBaseUrlLoading(Activity activity) {
        // Shown with no title and not cancelable, so the caller must keep the returned dialog and
        // dismiss it.
        return ProgressDialog.show(activity, null, "加载中...");
    }
}
