package com.s668wan.sdkframework.bean;

import org.json.JSONObject;

/**
 * An order, as the page sends it.
 */
public class S668PayInfo {
    private final String orderId;

    public S668PayInfo(JSONObject json) {
        orderId = json.optString("orderId");
    }

    public String getOrderId() {
        return orderId;
    }
}
