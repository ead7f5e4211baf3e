package com.zalvaza.sdk.wechat;

import com.zalvaza.sdk.loader.WxApi;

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

    public static WxApi wxManager;
    public static boolean initialized;          // Init status flag
    public static WxCallback callback;
}
