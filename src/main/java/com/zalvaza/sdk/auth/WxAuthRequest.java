package com.zalvaza.sdk.auth;

import com.zalvaza.sdk.request.BaseReq;

/**
 * WeChat login request: the scope asked for and a state WeChat echoes back in its answer.
 */
public class WxAuthRequest extends BaseReq {
    public String scope;
    public String state;

    @Override
    public int getType() {
        // The same type, 1, that AuthResp reports for the answer.
        return 1;
    }
}
