package com.zalvaza.sdk.network;

/**
 * One request of the pipeline: the subclass turns the raw response into T and hands T to its
 * listener; failures go to the error listener.
 */
public abstract class BaseRequest<T> {
    // 0 GET, 1 POST form
    public final int method;
    public final String url;
    public final ParsedResponse.ErrorListener errorListener;

    public BaseRequest(int method, String url, ParsedResponse.ErrorListener errorListener) {
        // Only the values in the comment above are used.
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /**
     * A null cacheEntry in the result keeps the response out of the cache.
     */
    public abstract ParsedResponse<T> parseNetworkResponse(HttpResponse response);

    /**
     * This receives the result that parseNetworkResponse produced.
     */
    public abstract void deliverResponse(T response);
}
