package com.uni.s668w.opensdk.http.interf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of HttpOpenUtils, on the main thread: onLockOpen first, then onSucsess or onError.
 */
public interface HttpCallBack {
    void onSucsess(JSONObject jsonObject) throws JSONException;

    void onError(String errorCode, String msg);

    void onLockOpen(long delay, String lock, String cmdStr, String call);
}
