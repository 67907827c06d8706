/*
 * Connects GameActivity's lifecycle to S668UniSdk and the SDK's answers to the page, through one
 * shared object. onCreate shows the protocol dialog first. Only its agree callback, onAgree,
 * initialises the SDK, and it passes this object as the answer listener. Each lifecycle method
 * forwards to the SDK with GameActivity.instance, which is read at call time.
 */
package com.lorlevan.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;
import com.s668wan.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

/**
 * Joins GameActivity to S668UniSdk, and the SDK's answers to the page.
 */
public class PublishSDK implements SDKProtocolCallbackListener, SDKCallbackListener {
    private static PublishSDK instance;

    /**
     * Built on first use. The method is synchronized so that two threads cannot each create an
     * instance.
     */
    public static synchronized PublishSDK getInstance() {
        if (instance == null) {
            instance = new PublishSDK();
        }
        return instance;
    }

    public void onCreate() {
        S668UniSdk.getInstance().showSDKProtocol(GameActivity.instance, this);
    }

    @Override
    public void onAgree() {
        // Runs only once the user agrees in the protocol dialog. Passing this makes onCallback the
        // SDK's answer listener.
        S668UniSdk.getInstance().initSdk(GameActivity.instance, this);
    }

    @Override
    public void onCallback(String type, int code, String data) {
        // The answer is forwarded first, so the page's kept function sees the exit answer before
        // the activity finishes. Only an exit with code 1 finishes the activity; any other code
        // leaves the game running.
        WebViewJSBridgeProxy.sendCallback(type, code, data);
        if ("exit".equals(type) && code == 1) {
            GameActivity.instance.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        S668UniSdk.getInstance().onActivityResult(GameActivity.instance, requestCode, resultCode, data);
    }

    public void onStart() {
        S668UniSdk.getInstance().onStart(GameActivity.instance);
    }

    public void onPause() {
        S668UniSdk.getInstance().onPause(GameActivity.instance);
    }

    public void onResume() {
        S668UniSdk.getInstance().onResume(GameActivity.instance);
    }

    public void onNewIntent(Intent intent) {
        S668UniSdk.getInstance().onNewIntent(GameActivity.instance, intent);
    }

    public void onStop() {
        S668UniSdk.getInstance().onStop(GameActivity.instance);
    }

    public void onDestroy() {
        S668UniSdk.getInstance().onDestroy(GameActivity.instance);
    }

    public void onRestart() {
        S668UniSdk.getInstance().onRestart(GameActivity.instance);
    }

    /**
     * Back becomes an SDK exit request. The activity finishes only when that exit answer comes
     * back with code 1 through onCallback.
     */
    public void onBackPressed() {
        S668UniSdk.getInstance().exit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        S668UniSdk.getInstance().onConfigurationChanged(GameActivity.instance, newConfig);
    }

    // S668UniSdk has nothing to take the saved state.
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Left empty, like onSaveInstanceState.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        S668UniSdk.getInstance().onWindowFocusChanged(GameActivity.instance, hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        S668UniSdk.getInstance().onRequestPermissionsResult(GameActivity.instance, requestCode, permissions, grantResults);
    }
}
