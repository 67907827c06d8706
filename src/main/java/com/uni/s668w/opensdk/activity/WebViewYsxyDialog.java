/*
 * A dialog that the user cannot cancel, showing the page at UrlUtils.BASE_USER_URL in a WebView
 * with two buttons. The positive button stores is_show=no in preferences and then calls the
 * listener's onAgree. The negative button finishes the activity. The dialog is built only through
 * getIntence and shown with showDia.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.s668wan.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.utils.UrlUtils;

/**
 * The privacy agreement, shown from the stored user address: agree or leave the game.
 */
public class WebViewYsxyDialog extends AlertDialog {

    private WebViewYsxyDialog(final Activity activity, final SDKProtocolCallbackListener listener) {
        super(activity);
        WebView webView = new WebView(activity);
        // BASE_USER_URL is read when the dialog is built, so it must already be assigned by then.
        webView.loadUrl(UrlUtils.BASE_USER_URL);
        setTitle("用户协议与隐私政策");
        setView(webView);
        // Back and outside taps cannot dismiss the dialog, so one of the two buttons has to be
        // pressed.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferencesUtils.putString(activity, "is_show", "no");
                listener.onAgree();
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    public static WebViewYsxyDialog getIntence(Activity activity, SDKProtocolCallbackListener listener) {
        return new WebViewYsxyDialog(activity, listener);
    }

    public void showDia() {
        show();
    }
}
