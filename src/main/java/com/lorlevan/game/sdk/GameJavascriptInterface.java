/*
 * Receives the calls the web page makes through its bridge object and turns each one into an
 * action on S668UniSdk or GameActivity. callHandler runs on the WebView's JavaScript thread. It
 * records the page's callback function name under the handler name, in the map it shares with
 * GameWebView, and then posts handle to the view's thread, where the name picks the action.
 * Answers come back through WebViewJSBridgeProxy.sendCallback, which looks the function up in that
 * same map by answer type, so a function is found only when the SDK answers with the same type the
 * page called.
 */
package com.lorlevan.game.sdk;

import android.webkit.JavascriptInterface;

import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;
import com.s668wan.sdkframework.bean.S668PayInfo;
import com.s668wan.sdkframework.bean.S668RoleInfo;
import com.s668wan.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.S668UniSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's bridge: WebViewJavascriptBridge.callHandler(name, data, callback).
 */
public class GameJavascriptInterface {
    /**
     * This is the live map owned by GameWebView. WebViewJSBridgeProxy reads from the same map, so
     * writes here decide where later answers go.
     */
    private final Map<String, String> callbacks;
    private final GameWebView webView;

    public GameJavascriptInterface(Map<String, String> callbacks, GameWebView webView) {
        this.callbacks = callbacks;
        this.webView = webView;
    }

    @JavascriptInterface
    public void callHandler(final String name, final String data, String callback) {
        // The callback is stored before handle is posted, so it is in place before any answer for
        // this name can be sent. A later call with the same name replaces it. A null callback is
        // stored as well, and sendCallback then sends nothing.
        callbacks.put(name, callback);
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the data for upRoleInfo, pay or the ad handlers is not valid JSON, the
                    // call is only logged through LogUtil.e, and the page gets no answer.
                    handle(name, data);
                } catch (JSONException e) {
                    LogUtil.e("callHandler " + name + ": " + e);
                }
            }
        });
    }

    private void handle(String name, String data) throws JSONException {
        S668UniSdk sdk = S668UniSdk.getInstance();
        // A name that matches no case falls to default and does nothing. sdkVersion is the only
        // case that answers the page directly, with code 1.
        switch (name) {
            case "login":
                sdk.login(GameActivity.instance, false);
                break;
            case "logout":
                sdk.loginOut();
                break;
            case "upRoleInfo":
                sdk.upRoleInfor(new S668RoleInfo(new JSONObject(data)));
                break;
            case "pay":
                sdk.pay(new S668PayInfo(new JSONObject(data)));
                break;
            case "bindPhone":
                sdk.showBindPhone();
                break;
            case "exit":
                sdk.exit();
                break;
            case "sdkVersion":
                WebViewJSBridgeProxy.sendCallback(name, 1, sdk.sdkVersion());
                break;
            case "showAd":
                sdk.showPlatformAd(toMap(data));
                break;
            case "adClick":
                sdk.upAdClick(toMap(data));
                break;
            case "adShow":
                sdk.upAdShow(toMap(data));
                break;
            case "clearCache":
                GameActivity.instance.clearUpWebViewCache();
                break;
            case "restart":
                GameActivity.instance.restartActivity();
                break;
            case "openURL":
                GameActivity.instance.openURL(data);
                break;
            default:
                break;
        }
    }

    /**
     * Flattens a JSON object into a string map. getString gives the text of each value, for
     * example {"id":7} gives id -> "7". Throws JSONException when data is not a JSON object.
     */
    private static Map<String, String> toMap(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }
}
