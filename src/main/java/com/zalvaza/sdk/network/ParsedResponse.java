package com.zalvaza.sdk.network;

/**
 * The parsed result of a request and its cache entry (null when the response must not be cached).
 */
public class ParsedResponse<T> {

    /**
     * It declares no method; results go to BaseRequest.deliverResponse instead.
     */
    public interface ResponseListener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(int errCode, String errMsg);
    }

    public final T result;
    public final Cache.CacheEntry cacheEntry;

    public ParsedResponse(T result, Cache.CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }
}
