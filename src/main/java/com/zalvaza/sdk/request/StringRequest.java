/*
 * Turns an HTTP response into a string and a cache entry. parseNetworkResponse decodes the body
 * with the charset named in Content-Type. It then reads Date, Cache-Control, Expires,
 * Last-Modified and ETag to set the entry's expiry times, and no-cache or no-store yields no
 * entry. deliverResponse passes the string to the callback held inside the listener.
 */
package com.zalvaza.sdk.request;

import com.zalvaza.sdk.http.Callback;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.http.ResponseCallback;
import com.zalvaza.sdk.network.BaseRequest;
import com.zalvaza.sdk.network.Cache.CacheEntry;
import com.zalvaza.sdk.network.HttpResponse;
import com.zalvaza.sdk.network.ParsedResponse;

import java.io.UnsupportedEncodingException;

public class StringRequest extends BaseRequest<String> {

    /**
     * deliverResponse reads listener under this lock.
     */
    public final Object lock = new Object();

    public ParsedResponse.ResponseListener<String> listener;

    public StringRequest(int method, String url, ParsedResponse.ResponseListener<String> listener, ParsedResponse.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public ParsedResponse<String> parseNetworkResponse(HttpResponse response) {
        String parsed;
        try {
            String charset = null;

            {
                final String contentType = response.headers.get("Content-Type");


                if (null != contentType) {
                    // Index 0 is the media type, so parameters start at index 1. For "text/html;
                    // charset=UTF-8" this gives " charset=UTF-8", which is trimmed and split into
                    // charset and UTF-8. The key match is case-sensitive and needs exactly one
                    // equals sign.
                    final String[] parts = contentType.split(";", 0);
                    for (int i = 1; i < parts.length; i++) {
                        final String pair = parts[i].trim();
                        final String[] keyValue = pair.split("=", 0);
                        if (keyValue.length == 2 && keyValue[0].equals("charset")) {
                            charset = keyValue[1];
                            break;
                        }
                    }
                }
            }


            if (charset == null) {
                // With no charset parameter, the body is decoded as ISO-8859-1.
                charset = "ISO-8859-1";
            }

            parsed = new String(response.data, charset);
        } catch (final UnsupportedEncodingException e) {
            // A charset name the runtime doesn't support falls back to the platform default
            // charset.
            parsed = new String(response.data);
        }

        final long now = System.currentTimeMillis();
        long serverDate = 0;
        long lastMod = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean mustRevalidate = false;
        boolean hasCacheControl = false;
        String serverEtag = null;
        String headerValue;

        headerValue = response.headers.get("Date");
        if (headerValue != null) {
            serverDate = ApkInstaller.parseHttpDate(headerValue);
        }


        headerValue = response.headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Returns at once with a null cache entry, so later tokens and the Expires,
                    // Last-Modified and ETag headers are never read.
                    return new ParsedResponse<>(parsed, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // Skips the 8 characters of "max-age=". A value that won't parse leaves
                        // maxAge as it was, which is 0 if no earlier token set it.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = response.headers.get("Expires");
        if (headerValue != null) {
            serverExpires = ApkInstaller.parseHttpDate(headerValue);
        }
        headerValue = response.headers.get("Last-Modified");
        if (headerValue != null) {
            lastMod = ApkInstaller.parseHttpDate(headerValue);
        }

        serverEtag = response.headers.get("ETag");


        // Cache-Control takes precedence over Expires
        if (hasCacheControl) {
            // Directive values are in seconds. max-age=60 with stale-while-revalidate=30 gives
            // softExpire now+60000 and finalExpire now+90000 ms, while must-revalidate makes both
            // now+60000. Cache-Control without max-age expires at now.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {

            // Only the span between the server's Date and Expires is used, added to the local
            // clock: Date 10:00:00 and Expires 10:05:00 add 300000 ms. With no Date, or with
            // Expires before it, both expiry times stay 0.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        CacheEntry entry = new CacheEntry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastMod;
        entry.responseHeaders = response.headers;
        entry.allResponseHeaders = response.allHeaders;

        return new ParsedResponse<String>(parsed, entry);
    }

    @Override
    public void deliverResponse(String response) {
        // The listener is copied under the lock and called outside it, so the callback never runs
        // while the lock is held.
        ParsedResponse.ResponseListener<String> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            // The listener must be a ResponseCallback or the cast throws ClassCastException. A
            // null inner callback drops the response.
            Callback callback = ((ResponseCallback) listener).callback;
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }
}
