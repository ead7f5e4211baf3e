package com.zalvaza.sdk.config;

import android.os.Bundle;

/**
 * Request of type 27, loaded from a bundle through ConfigRequestBase.
 */
public class ConfigRetryRequest extends ConfigRequestBase {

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
