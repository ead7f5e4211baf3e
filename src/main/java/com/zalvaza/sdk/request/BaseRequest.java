package com.zalvaza.sdk.request;

import android.os.Bundle;

import com.zalvaza.sdk.loader.WxApi;

/**
 * Base of WeChat's answers: the error code and message every answer carries.
 */
public abstract class BaseRequest {
    public int errCode;
    public String errMsg;

    public abstract int getType();

    public void load(Bundle bundle) {
        // Missing keys read as 0 for the code and null for the message.
        errCode = bundle.getInt(WxApi.KEY_ERR_CODE);
        errMsg = bundle.getString(WxApi.KEY_ERR_MSG);
    }
}
