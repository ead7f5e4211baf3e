package com.zalvaza.sdk.http;

import com.zalvaza.sdk.network.ParsedResponse;

/**
 * Joins a StringRequest to the caller's Callback, which may be null (fire-and-forget).
 */
public class ResponseCallback implements ParsedResponse.ResponseListener<String>, ParsedResponse.ErrorListener {
    public final Callback callback;

    public ResponseCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(int errCode, String errMsg) {
        // callback may be null, so a request can be sent without a Callback.
        if (callback != null) {
            callback.onFailure(errCode, errMsg);
        }
    }
}
