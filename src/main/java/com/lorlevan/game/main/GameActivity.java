/*
 * Hosts the game in a full-screen web view. When this activity is the task root, onCreate stores
 * it in the static instance, inflates the layout, registers a JavaScript bridge object named
 * WebViewJavascriptBridge and loads a page whose path is built from the zone and channel
 * properties. Nearly every lifecycle and system callback runs the framework's own handling first
 * and then passes to the PublishSDK singleton. The static instance is shared with other code, and
 * openURL starts activities through it, so onCreate must have set it first.
 */
package com.lorlevan.game.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;

import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.sdk.RCSDK;
import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;
import com.wxyx.adgm.s668wgm.R;

public class GameActivity extends Activity {
    /**
     * Set only by a task-root onCreate and never cleared here; openURL relies on it.
     */
    public static GameActivity instance;
    private GameWebView webView;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
       //判断当前Activity是否在task的根部
       if(!isTaskRoot()){
           // Only the task root builds the game. Otherwise it finishes here with no content view,
           // instance unset and webView null; Android then calls only onDestroy.
           finish();
           return;
       }
        GameActivity.instance = this;
        PublishSDK.getInstance().onCreate();
        setContentView(R.layout.game_main_layout);
        webView = findViewById(R.id.game_web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        // The view goes to the proxy and the bridge object is added before loadUrl, because a
        // JavaScript interface added to a WebView is only visible to pages loaded after it was
        // added.
        WebViewJSBridgeProxy.setGameWebView(webView);
        webView.addJavascriptInterface(new GameJavascriptInterface(webView.getCallbacks(),webView), "WebViewJavascriptBridge");
        String zone = RCSDK.getProperty("zone");
        String channel = RCSDK.getProperty("channel");
        // The _v value is the current time in whole seconds, for example 12345678 ms gives 12345,
        // so each launch asks for a different URL. A null zone or channel is joined as the text
        // "null".
        webView.loadUrl("https://obs.gamehost.example/wxyx/"+zone+"/"+channel+"/index.html?_v="+System.currentTimeMillis()/1000);
        setKeepScreenOn();
    }

    /**
     * Turns off the cache for all later loads, then drops cached files (true includes disk files),
     * the back history and saved form data. It needs webView, so it works only on an instance that
     * ran the full onCreate.
     */
    public void clearUpWebViewCache(){
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE );
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    /**
     * Relaunches with the same intent that started this activity, finishing the current one first.
     */
    public void restartActivity(){
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Sends the URL to whichever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public void openURL(String urlStr) {
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(urlStr);
        intent.setData(content_url);
        GameActivity.instance.startActivity(intent);
    }

    /**
     * Posted to the UI thread. The screen stays on only while the web view is visible in the
     * window.
     */
    private void setKeepScreenOn(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setKeepScreenOn(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        PublishSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        PublishSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PublishSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PublishSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        PublishSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A copy that was not the task root finished in onCreate; the game's SDK is not its own.
        if (webView != null) {
            PublishSDK.getInstance().onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PublishSDK.getInstance().onRestart();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own page history, and only the SDK handles it when there
        // is nothing to go back to. The null check covers a copy that finished in onCreate.
        if(webView != null && webView.canGoBack() ){
            webView.goBack();
        }else {
            PublishSDK.getInstance().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PublishSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PublishSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        PublishSDK.getInstance().onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PublishSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
