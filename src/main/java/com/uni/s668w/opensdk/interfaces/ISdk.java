/*
 * Contract of the SDK that S668UniSdk drives. It covers account and payment calls, ad reporting
 * with string maps, and one method per Activity lifecycle event, each taking the Activity.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.s668wan.sdkframework.bean.S668PayInfo;
import com.s668wan.sdkframework.bean.S668RoleInfo;
import com.uni.s668w.opensdk.bean.ConfigParams;

import java.util.Map;

/**
 * The private SDK that S668UniSdk finds by reflection.
 */
public interface ISdk {
    /**
     * Returns an int status. The listener receives the SDK's answers as type, code and data.
     */
    int initSDK(Activity activity, SDKCallbackListener listener);

    /**
     * The two login overloads differ only in whether the caller passes the Activity.
     */
    void login(boolean initLogin);

    void login(Activity activity, boolean initLogin);

    void upRoleInfor(S668RoleInfo s668RoleInfo);

    void showBindPhone();

    void pay(S668PayInfo s668PayInfo);

    void loginOut();

    void exit();

    String sdkVersion();

    ConfigParams getSdkConfig();

    void showPlatformAd(Map<String, String> map);

    void upAdClick(Map<String, String> map);

    void upAdShow(Map<String, String> map);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
