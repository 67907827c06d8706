/*
 * Only the game key is read from the configuration: initSDK returns 1 for a non-empty key and 0
 * otherwise, which the empty-game-key test relies on. Callbacks go to the listener kept by
 * initSDK, so initSDK must run first.
 */
package com.uni.s668w.privatesdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.s668wan.sdkframework.bean.S668PayInfo;
import com.s668wan.sdkframework.bean.S668RoleInfo;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

import java.util.Map;

/**
 * Stand-in for the private sign-in, billing and ad SDK, which cannot be had here. Nobody is ever
 * signed in, nothing is ever paid and no ad is shown; the other calls succeed, and lifecycle calls
 * are only logged.
 */
public class CSdk implements ISdk {
    private static CSdk instance;
    private SDKCallbackListener listener;

    private static synchronized CSdk getInstance() {
        if (instance == null) {
            instance = new CSdk();
        }
        return instance;
    }

    @Override
    public int initSDK(Activity activity, SDKCallbackListener listener) {
        this.listener = listener;
        return TextUtils.isEmpty(S668UniSdkApplication.s668UniConfigBean.getGameKey()) ? 0 : 1;
    }

    @Override
    public void login(boolean initLogin) {
        listener.onCallback("login", 0, "not signed in");
    }

    @Override
    public void login(Activity activity, boolean initLogin) {
        login(initLogin);
    }

    @Override
    public void upRoleInfor(S668RoleInfo s668RoleInfo) {
        listener.onCallback("upRoleInfo", 1, s668RoleInfo.getRoleId());
    }

    @Override
    public void showBindPhone() {
        listener.onCallback("bindPhone", 0, "not bound");
    }

    @Override
    public void pay(S668PayInfo s668PayInfo) {
        listener.onCallback("pay", 0, s668PayInfo.getOrderId());
    }

    @Override
    public void loginOut() {
        listener.onCallback("logout", 1, "");
    }

    @Override
    public void exit() {
        listener.onCallback("exit", 1, "");
    }

    @Override
    public String sdkVersion() {
        return "0.1-stand-in";
    }

    @Override
    public ConfigParams getSdkConfig() {
        return new ConfigParams();
    }

    @Override
    public void showPlatformAd(Map<String, String> map) {
        listener.onCallback("showAd", 0, "no ad");
    }

    @Override
    public void upAdClick(Map<String, String> map) {
        listener.onCallback("adClick", 1, "");
    }

    @Override
    public void upAdShow(Map<String, String> map) {
        listener.onCallback("adShow", 1, "");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i("CSdk", "onResume");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i("CSdk", "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i("CSdk", "onRestart");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i("CSdk", "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i("CSdk", "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i("CSdk", "onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i("CSdk", "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("CSdk", "onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i("CSdk", "onConfigurationChanged");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i("CSdk", "onRequestPermissionsResult");
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.i("CSdk", "onWindowFocusChanged");
    }
}
