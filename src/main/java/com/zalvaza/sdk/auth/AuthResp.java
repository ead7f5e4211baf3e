package com.zalvaza.sdk.auth;

import android.os.Bundle;

import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.sdk.request.BaseRequest;

/**
 * WeChat's answer to a login request: the auth code and the request's state.
 */
public class AuthResp extends BaseRequest {
    public String code;
    public String state;

    public AuthResp(Bundle bundle) {
        load(bundle);
    }

    @Override
    public int getType() {
        // Type 1 matches WxAuthRequest.getType().
        return 1;
    }

    @Override
    public void load(Bundle bundle) {
        // The base fields are read first. code and state are null when the bundle lacks them.
        super.load(bundle);
        code = bundle.getString(WxApi.KEY_CODE);
        state = bundle.getString(WxApi.KEY_STATE);
    }
}
