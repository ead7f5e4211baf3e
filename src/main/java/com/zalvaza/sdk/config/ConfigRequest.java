/*
 * A request of type 24 that fills itself from a Bundle in its constructor; load only delegates to
 * BaseRequest.
 */
package com.zalvaza.sdk.config;

import android.os.Bundle;

import com.zalvaza.sdk.request.BaseRequest;

public class ConfigRequest extends BaseRequest {

    public ConfigRequest(Bundle bundle) {
        load(bundle);
    }

    @Override
    public int getType() {
        return 24;
    }

    @Override
    public void load(Bundle bundle) {
        super.load(bundle);
    }
}
