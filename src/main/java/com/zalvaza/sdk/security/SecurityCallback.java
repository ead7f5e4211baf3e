package com.zalvaza.sdk.security;

/**
 * Gets one result from a security helper. On success the message holds the provider's value.
 */
public interface SecurityCallback {
    // code 为 0 表示成功
    void onResult(int code, String message);
}
