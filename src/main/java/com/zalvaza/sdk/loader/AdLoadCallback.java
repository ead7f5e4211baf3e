package com.zalvaza.sdk.loader;

import com.zalvaza.sdk.request.BaseReq;
import com.zalvaza.sdk.request.BaseRequest;

/**
 * Callbacks for the answers and requests that WeChat sends to the app.
 */
public interface AdLoadCallback {

    void onResp(BaseRequest resp);

    void onReq(BaseReq req);
}
