package com.zalvaza.sdk.http;

import java.util.HashMap;

/**
 * Read by HttpClient.send. The defaults are GET, a 10 s timeout and no retries.
 */
public class HttpRequest {
    public String url;
    public HashMap<String, String> headers;
    public HashMap<String, String> params;
    // 0 GET (params in the query), 1 POST form
    public int method;
    // seconds, for connect and for read
    public int timeout = 10;
    // further tries after a failed one
    public int retryCount;
}
