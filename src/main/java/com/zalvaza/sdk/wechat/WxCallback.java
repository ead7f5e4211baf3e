package com.zalvaza.sdk.wechat;

/**
 * Listener for the WeChat login flow held by SdkHolder.
 */
public interface WxCallback {

    void sendAuthorResult(int code, String result, String state);
}
