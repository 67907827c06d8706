/*
 * A WebView with JavaScript turned on that owns the callback map. GameJavascriptInterface writes
 * to this map and WebViewJSBridgeProxy reads from it.
 */
package com.lorlevan.game.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameWebView extends WebView {
    // Handler name -> the page's callback function, written on the JavaScript thread.
    private final Map<String, String> callbacks = Collections.synchronizedMap(new HashMap<String, String>());

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Returns the live map, not a copy, so both sides of the bridge see each other's changes.
     */
    public Map<String, String> getCallbacks() {
        return callbacks;
    }
}
