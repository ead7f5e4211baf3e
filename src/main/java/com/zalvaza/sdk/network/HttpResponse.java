package com.zalvaza.sdk.network;

import java.util.List;
import java.util.Map;

/**
 * Raw answer of the server. headers is case-insensitive and holds the last value of each header;
 * allHeaders keeps every value.
 */
public class HttpResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final Map<String, List<String>> allHeaders;

    /**
     * The maps are stored by reference, so later changes by the caller show through. final fixes
     * the references, not the contents.
     */
    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers, Map<String, List<String>> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
    }
}
