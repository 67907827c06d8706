/*
 * Singleton façade that forwards a game's SDK calls to an implementation loaded by reflection,
 * after first resolving service base URLs and the privacy-agreement step. showSDKProtocol waits a
 * second on the main thread, then getBaseUrl tries each entry of UrlUtils.BASE_URL in turn, stores
 * the returned service URLs in UrlUtils and hands off to showPrivate, which ends in the listener's
 * onAgree either directly or through the privacy dialog. initSdk sets the isInit flag that most
 * forwarding methods check before calling getIsdk; each call looks the implementation up afresh
 * and does nothing when it is missing.
 */
package com.uni.s668w.opensdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.s668wan.sdkframework.bean.S668PayInfo;
import com.s668wan.sdkframework.bean.S668RoleInfo;
import com.s668wan.sdkframework.interf.SDKProtocolCallbackListener;
import com.s668wan.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.activity.WebViewYsxyDialog;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.http.interf.HttpCallBack;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.DiaUtils;
import com.uni.s668w.opensdk.utils.HttpOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.utils.UrlUtils;
import com.yx.core.NativeUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class S668UniSdk {
    private static S668UniSdk game668Sdk;
    /**
     * Fully qualified name of the class resolved by getIsdk; it must declare a static no-argument
     * getInstance whose result is an ISdk.
     */
    private final String className="com.uni.s668w.privatesdk.utils.CSdk";
    /**
     * Set by initSdk whether or not the implementation loaded; guarded methods log and return
     * early while it is false.
     */
    private boolean isInit=false;
    private boolean isShowSwich=true;
    Dialog dialogBaseUrl;
    Handler handler;
    /**
     * Keeps a second base-URL request from starting while one is in flight; set before the POST
     * and cleared only by the onError and onLockOpen callbacks, so after a success later
     * getBaseUrl calls stop at the lock check.
     */
    private boolean getBaseUrlLock =false;

    private S668UniSdk(){
        // Bound to the main looper so the delayed protocol step in showSDKProtocol runs on the UI
        // thread, where dialogs can be shown.
        handler=new Handler(Looper.getMainLooper());
    }
    /**
     * Lazy double-checked creation: the outer null test skips locking once the instance exists,
     * the inner test stops two threads that both passed it from creating two instances.
     */
    public static S668UniSdk getInstance(){
        if (game668Sdk==null){
            synchronized (S668UniSdk.class){
                if (game668Sdk==null){
                    game668Sdk=new S668UniSdk();
                }
            }
        }
        return game668Sdk;
    }


    public boolean isShowSwich() {
        return isShowSwich;
    }
    public void setShowSwich(boolean showSwich) {
        isShowSwich = showSwich;
    }

    /**
     * Resolves the implementation on every call: loads the class by name, opens its declared
     * getInstance even if not public, and invokes it statically. Any exception, e.g. the class not
     * being on the classpath or the result not being an ISdk, is logged and yields null, which
     * callers treat as nothing to do.
     */
    private ISdk getIsdk(){
        ISdk isdk=null;
        try {
            Class<?> aClass = Class.forName(className);
            Method getInstance = aClass.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            isdk = (ISdk) getInstance.invoke(null);
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.e("initSdk: "+e);
        }
        return isdk;
    }

    public void showSDKProtocol(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener){
        // Dropping every pending callback first means repeated calls within the one-second delay
        // collapse into a single run with the latest arguments.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeUtils.init(activity);
                getBaseUrl(0,activity,sdkProtocolCallbackListener);
            }
        },1000);

    }

    /**
     * pos indexes UrlUtils.BASE_URL and each failed request moves to the next entry. Example with
     * three entries: failures at 0, 1 and 2 call getBaseUrl with 3, which shows the notice and
     * restarts from 0 when it is dismissed.
     */
    private void getBaseUrl(int pos, Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        boolean networkConnected = CommOpenUtils.isNetworkConnected(activity);
        // Without a network the same index is retried once the no-network dialog is dismissed, so
        // no URL entry is used up while offline.
        if (!networkConnected){
            DiaUtils.showNotNet(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getBaseUrl(pos,activity,sdkProtocolCallbackListener);
                }
            });
            return;
        }
        // All entries failed: the loading dialog is cleared before the notice asking the user to
        // check network access or permission, and the whole list is retried on dismiss.
        if(pos>=UrlUtils.BASE_URL.length){
            if (dialogBaseUrl!=null){
                dialogBaseUrl.dismiss();
                dialogBaseUrl=null;
            }
            DiaUtils.showCommNotice(activity, "提示","请检查当前网络是否可用,或是否开启网络权限,请开启网络权限或切换网络后重试").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getBaseUrl(0,activity,sdkProtocolCallbackListener);
                }
            });
            return;
        }
        if (getBaseUrlLock) {
            return;
        }
        getBaseUrlLock = true;
        // A loading dialog left from an earlier attempt is dismissed first, so dialogBaseUrl
        // tracks only the newest one.
        if (dialogBaseUrl != null) {
            dialogBaseUrl.dismiss();
            dialogBaseUrl = null;
        }
        dialogBaseUrl=DiaUtils.showBaseUrlLoading(activity);
        Log.e("s668Unisdk", "getBaseUrl---");

        String url = UrlUtils.BASE_URL[pos];
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey",s668UniConfigBean.getGameKey());
        params.put("actionType","GET_BASE_URL");
        params.put("refer",s668UniConfigBean.getRefer()+"");
        // Request time is sent in whole seconds, e.g. 123456789 ms becomes 123456.
        params.put("time",String.valueOf(System.currentTimeMillis()/1000));
        params.put("sdkver", "6.2.1");
        params.put("model", Build.MODEL);
        params.put("os", "1");
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("brand", Build.MANUFACTURER);
        HttpOpenUtils.getIntence()
                .url(url)
                .setTag(new Object())
                .prams(params)
                .post(new HttpCallBack() {
                    @Override
                    public void onSucsess(JSONObject jsonObject) throws JSONException {
                        Log.e("s668Unisdk", "getBaseUrl: "+jsonObject );
                        Log.e("s668Unisdk", "Thread: "+Thread.currentThread().getName() );
                        Log.e("s668Unisdk", "dialogBaseUrl: "+dialogBaseUrl );
                        // The loading dialog is closed before any URL is stored; the lock stays
                        // set on this path.
                        if (dialogBaseUrl!=null){
                            dialogBaseUrl.dismiss();
                            dialogBaseUrl=null;
                        }
                        // Each service base URL is overwritten from the response; optString yields
                        // an empty string rather than null for a missing key.
                        UrlUtils.BASE_INIT_URL=jsonObject.optString("init");
                        UrlUtils.BASE_USER_URL=jsonObject.optString("user");
                        UrlUtils.BASE_VERIFY_URL=jsonObject.optString("verify");
                        UrlUtils.BASE_MPAY_URL=jsonObject.optString("mpay");
                        UrlUtils.BASE_LINKFAST_URL=jsonObject.optString("linkfast");
                        showPrivate(activity,sdkProtocolCallbackListener);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        Log.e("s668Unisdk", "errorCode: -----"+errorCode );
                        // The lock is released before recursing, otherwise the next attempt would
                        // stop at the lock check; the loading dialog is left for the next attempt
                        // or the all-failed branch to dismiss.
                        getBaseUrlLock = false;
                        getBaseUrl(pos+1,activity,sdkProtocolCallbackListener);
                    }

                    @Override
                    public void onLockOpen(long delay, String lock, String cmdStr, String call) {
                        // This callback only releases the lock: no dialog is dismissed and no
                        // further attempt is started.
                        getBaseUrlLock = false;
                    }
                });
    }


    private void showPrivate(Activity activity, SDKProtocolCallbackListener listener) {
        String isShow = SharedPreferencesUtils.getString(activity, "is_show");
        String showPrivacy = S668UniSdkApplication.s668UniConfigBean.getShowPrivacy();
        // The dialog appears only when the stored is_show value is not "no" and the config's
        // showPrivacy is "0"; e.g. is_show "no" or showPrivacy "1" goes straight to onAgree.
        if (!TextUtils.equals(isShow,"no")&&TextUtils.equals(showPrivacy,"0")){
            WebViewYsxyDialog intence = WebViewYsxyDialog.getIntence(activity, listener);
            intence.showDia();
        }else {
            listener.onAgree();
        }
    }

    public void initSdk(Activity activity, SDKCallbackListener listener){
        // isInit is set before the implementation is checked, so the guarded methods stay enabled
        // even when loading or init fails.
        isInit = true;
        ISdk isdk = getIsdk();
        LogUtil.e("initSdk: "+isdk);
        if (isdk!=null){
            int ret =isdk.initSDK(activity, listener);
            // Any result other than 1, or a missing implementation, starts ErrorLogActivity in a
            // new cleared task, which replaces the current activity stack.
            if (ret!=1){
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String name = ErrorLogActivity.class.getName();
                intent.setClassName(activity.getPackageName(), name);
                activity.startActivity(intent);
            }
        }else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String name = ErrorLogActivity.class.getName();
            intent.setClassName(activity.getPackageName(), name);
            activity.startActivity(intent);
        }

    }
    /**
     * Same pattern as the other guarded forwards: log and return when not initialised, then call
     * the implementation if one resolves.
     */
    public void login(boolean initLogin) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("login: "+isdk);
        if (isdk!=null){
            isdk.login(initLogin);
        }
    }
    /**
     * Overload that also passes the activity on; guarded the same way.
     */
    public void login(Activity activity,boolean initLogin) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("login: "+isdk);
        if (isdk!=null){
            isdk.login(activity,initLogin);
        }
    }

    public void upRoleInfor(S668RoleInfo s668RoleInfo) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("upRoleInfor: "+isdk);
        if (isdk!=null){
            isdk.upRoleInfor(s668RoleInfo);
        }
    }
    public void showBindPhone() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("upRoleInfor: "+isdk);
        if (isdk!=null){
            isdk.showBindPhone();
        }
    }
    public void pay(S668PayInfo s668PayInfo) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("pay: "+isdk);
        if (isdk!=null){
            isdk.pay(s668PayInfo);
        }
    }
    public void loginOut() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("loginOut: "+isdk);
        if (isdk!=null){
            isdk.loginOut();
        }
    }
    public void exit() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("exit: "+isdk);
        if (isdk!=null){
            isdk.exit();
        }
    }
    /**
     * Returns "-1" both before init and when no implementation resolves, so callers cannot tell
     * the two apart.
     */
    public String sdkVersion() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return "-1";
        }
        ISdk isdk = getIsdk();
        LogUtil.e("exit: "+isdk);
        if (isdk!=null){
           return isdk.sdkVersion();
        }
        return "-1";
    }
    /**
     * Not guarded by isInit, so it can be called before initSdk; returns null when no
     * implementation resolves.
     */
    public ConfigParams getSdkConfig() {
        ISdk isdk = getIsdk();
        LogUtil.e("getSdkConfig: "+isdk);
        if (isdk!=null){
            return isdk.getSdkConfig();
        }
        return null;
    }
    public void showPlatformAd(Map<String, String> map) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("adShow: "+isdk);
        if (isdk!=null){
            isdk.showPlatformAd(map);
        }
    }
    public void upAdClick(Map<String, String> map) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("upAdClick: "+isdk);
        if (isdk!=null){
             isdk.upAdClick(map);
        }
    }
    public void upAdShow(Map<String, String> map) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("upAdShow: "+isdk);
        if (isdk!=null){
            isdk.upAdShow(map);
        }
    }
    /**
     * Lifecycle forwards from here to onStop return early before initSdk, so events before init
     * never reach the implementation.
     */
    public void onResume(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onResume: "+isdk);
        if (isdk!=null){
             isdk.onResume(activity);
        }
    }
    public void onStart(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onStart: "+isdk);
        if (isdk!=null){
            isdk.onStart(activity);
        }
    }
    public void onRestart(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onRestart: "+isdk);
        if (isdk!=null){
            isdk.onRestart(activity);
        }
    }
    public void onPause(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onPause: "+isdk);
        if (isdk!=null){
            isdk.onPause(activity);
        }
    }
    public void onStop(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onStop: "+isdk);
        if (isdk!=null){
            isdk.onStop(activity);
        }
    }
    /**
     * onDestroy, onNewIntent and onActivityResult skip the isInit check and forward whenever an
     * implementation resolves.
     */
    public void onDestroy(Activity activity) {
        Log.e("s668Unisdk", "onDestroy: " );
        ISdk isdk = getIsdk();
        LogUtil.e("onDestroy: "+isdk);
        if (isdk!=null){
            isdk.onDestroy(activity);
        }
    }
    public void onNewIntent(Activity activity, Intent intent) {
        ISdk isdk = getIsdk();
        LogUtil.e("onNewIntent: "+isdk);
        if (isdk!=null){
             isdk.onNewIntent(activity,intent);
        }
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ISdk isdk = getIsdk();
        LogUtil.e("onActivityResult: "+isdk);
        if (isdk!=null){
             isdk.onActivityResult(activity,requestCode,resultCode,data);
        }
    }
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onConfigurationChanged: "+isdk);
        if (isdk!=null){
            isdk.onConfigurationChanged(activity,newConfig);
        }
    }
    /**
     * Permission results are dropped without forwarding when initSdk has not run.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onRequestPermissionsResult: "+isdk);
        if (isdk!=null){
            isdk.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
        }
    }
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk = getIsdk();
        LogUtil.e("onWindowFocusChanged: "+isdk);
        if (isdk!=null){
             isdk.onWindowFocusChanged(activity,hasFocus);
        }
    }

}
