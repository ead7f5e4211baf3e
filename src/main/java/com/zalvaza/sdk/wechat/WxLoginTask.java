package com.zalvaza.sdk.wechat;

import com.zalvaza.sdk.auth.WxAuthRequest;

/**
 * Sends a WeChat auth request with the user info scope.
 */
public final class WxLoginTask implements Runnable {
    public final String state;

    /**
     * The state string is copied into every auth request this task sends.
     */
    public WxLoginTask(String state) {
        this.state = state;
    }

    @Override
    public void run() {
        WxAuthRequest req = new WxAuthRequest();
        // The user info scope is fixed; only the state varies between tasks.
        req.scope = "snsapi_userinfo";
        req.state = state;
        SdkHolder.wxManager.sendAuthRequest(req);
    }
}
