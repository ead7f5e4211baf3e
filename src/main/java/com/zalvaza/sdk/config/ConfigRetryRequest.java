package com.zalvaza.sdk.config;

import android.os.Bundle;

import com.zalvaza.sdk.request.BaseRequest;

/**
 * Request of type 27, loaded from a bundle through BaseRequest.
 */
public class ConfigRetryRequest extends BaseRequest {

    public ConfigRetryRequest(Bundle bundle) {
        load(bundle);
    }

    @Override
    public int getType() {
        return 27;
    }

    @Override
    public void load(Bundle bundle) {
        super.load(bundle);
    }
}
