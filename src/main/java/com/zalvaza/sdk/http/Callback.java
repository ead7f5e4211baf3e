package com.zalvaza.sdk.http;

/**
 * Answer of one HttpClient request, called on the main thread.
 */
public interface Callback {
    void onResponse(Object response);

    /**
     * errCode is the HTTP status, or -1 for an I/O error.
     */
    void onFailure(int errCode, String errMsg);
}
