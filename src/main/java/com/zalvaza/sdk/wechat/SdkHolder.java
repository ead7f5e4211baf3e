package com.zalvaza.sdk.wechat;

import com.zalvaza.sdk.loader.AdLifecycle;

/**
 * Shared static state for the WeChat flow; every field starts null or false until set elsewhere.
 */
public class SdkHolder {

    /**
     * Result codes of the WeChat setup.
     */
    public enum ErrorCode {
        ERR_OK,
        ERR_INIT,
        ERR_INSTALL
    }

    /**
     * Cast to WxApi by WxReceiver and WxLoginTask, so whatever is stored here must also implement
     * WxApi.
     */
    public static AdLifecycle wxManager;
    public static boolean initialized;          // Init status flag
    public static WxCallback callback;
}
