/*
 * Callback for the privacy agreement dialog, called once the user agrees.
 */
package com.s668wan.sdkframework.interf;

public interface SDKProtocolCallbackListener {
    void onAgree();
}
