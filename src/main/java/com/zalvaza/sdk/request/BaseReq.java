package com.zalvaza.sdk.request;

/**
 * Base of the requests exchanged with WeChat.
 */
public abstract class BaseReq {

    /**
     * WxApi sends this code under KEY_TYPE with the request.
     */
    public abstract int getType();
}
