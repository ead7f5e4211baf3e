/*
 * Takes a config request's result or failure and ignores both; the given ConfigData is not kept.
 */
package com.zalvaza.sdk.config2;

import com.zalvaza.sdk.http.Callback;

public class ConfigCallback implements Callback {

    public ConfigCallback(ConfigData configData) {

    }

    @Override
    public void onResponse(Object data) {
    }

    @Override
    public void onFailure(int e, String msg) {
    }
}
