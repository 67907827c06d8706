package com.uni.s668w.opensdk.interfaces;

/**
 * Answers of the SDK; code 1 is success.
 */
public interface SDKCallbackListener {
    void onCallback(String type, int code, String data);
}
