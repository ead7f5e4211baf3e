package com.zalvaza.sdk.loader;

import com.zalvaza.sdk.request.BaseReq;
import com.zalvaza.sdk.request.BaseRequest;

/**
 * Callbacks for the base config and the per-request config once each has loaded.
 */
public interface AdLoadCallback {

    void onBaseConfigLoaded(BaseRequest data);

    void onConfigLoaded(BaseReq req);
}
