package com.lorlevan.game.webview;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Sends SDK answers to the page function kept under the answer's type.
 */
public class WebViewJSBridgeProxy {
    private static GameWebView gameWebView;

    public static void setGameWebView(GameWebView webView) {
        gameWebView = webView;
    }

    /**
     * Calls fn(code, "data") on the UI thread; nothing is sent where the page kept no function.
     */
    public static void sendCallback(String type, final int code, final String data) {
        final GameWebView webView = gameWebView;
        final String fn = webView == null ? null : webView.getCallbacks().get(type);
        if (fn == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(fn + "(" + code + "," + JSONObject.quote(data) + ")", null);
            }
        });
    }
}
