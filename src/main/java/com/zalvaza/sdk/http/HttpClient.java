/*
 * Turns an HttpRequest into one or more HttpURLConnection attempts. send encodes the params once
 * and rewrites the URL, then queues perform on the shared executor. perform calls execute once per
 * attempt and posts the first 2xx result, or the last failure, to the main looper. The byte pool
 * and executor are shared by all requests.
 */
package com.zalvaza.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalvaza.sdk.network.ByteArrayPool;
import com.zalvaza.sdk.network.HttpResponse;
import com.zalvaza.sdk.network.ParsedResponse;
import com.zalvaza.sdk.request.PooledByteArrayStream;
import com.zalvaza.sdk.request.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a worker thread through a StringRequest and answers on the main thread.
 * A timeout, an I/O error or a non-2xx status (after retryCount further tries) answers onFailure.
 * The system property zs.backend (e.g. http://127.0.0.1:5123), when set, replaces scheme, host and
 * port of every URL, keeping path and query.
 */
public class HttpClient {

    public static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * One pool serves read buffers and response streams for every request on every worker thread.
     */
    public final ByteArrayPool pool = new ByteArrayPool(64 * 1024);

    /**
     * Cached pool: idle threads are reused and new ones are made when all are busy. Daemon threads
     * do not keep the process alive.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "zs-http");
        thread.setDaemon(true);
        return thread;
    });

    public void send(Context context, final HttpRequest request, Callback callback) {
        // The same encoded string goes into the URL for method 0 and into the body for method 1;
        // for any other method the params are not sent.
        final String query = encode(request.params);
        String url = rewrite(request.url);
        if (request.method == 0 && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        // One ResponseCallback acts as both the success and the error listener of the
        // StringRequest.
        ResponseCallback responseCallback = new ResponseCallback(callback);
        final StringRequest stringRequest = new StringRequest(request.method, url, responseCallback, responseCallback);
        executor.execute(() -> perform(request, stringRequest, query));
    }

    public void perform(HttpRequest request, final StringRequest stringRequest, String query) {
        Handler main = new Handler(Looper.getMainLooper());
        int errCode = -1;
        String errMsg = null;
        // Attempts run from 0 through retryCount, so retryCount 2 gives three tries. Only the last
        // failure is reported, and only IOException is caught.
        for (int i = 0; i <= request.retryCount; i++) {
            try {
                HttpResponse response = execute(request, stringRequest, query);
                // Success is a status from 200 through 299; any other status counts as a failed
                // attempt.
                if (response.statusCode >= HttpURLConnection.HTTP_OK && response.statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    final ParsedResponse<String> parsed = stringRequest.parseNetworkResponse(response);
                    // Parsing happens on the worker thread; only delivery is posted to the main
                    // thread.
                    main.post(() -> stringRequest.deliverResponse(parsed.result));
                    return;
                }
                errCode = response.statusCode;
                errMsg = "HTTP " + response.statusCode;
            } catch (IOException e) {
                errCode = -1;
                errMsg = e.toString();
            }
        }
        final int code = errCode;
        final String msg = errMsg;
        // errCode is -1 after an I/O error, or the HTTP status after a non-2xx answer.
        main.post(() -> stringRequest.errorListener.onErrorResponse(code, msg));
    }

    public HttpResponse execute(HttpRequest request, StringRequest stringRequest, String query) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(stringRequest.url).openConnection();
        try {
            // Timeout is in seconds, so the default 10 gives 10000 ms for connect and again for
            // each read.
            conn.setConnectTimeout(request.timeout * 1000);
            conn.setReadTimeout(request.timeout * 1000);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Content-Type is set after the caller's headers, so it replaces any caller header of
            // that name.
            if (stringRequest.method == 1) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            // A status of 400 or more reads the error stream, which may be null, leaving data
            // empty.
            InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
            // getContentLength is -1 when unknown; that is clamped to 0 for the initial size.
            PooledByteArrayStream bytes = new PooledByteArrayStream(pool, Math.max(conn.getContentLength(), 0));
            byte[] buffer = pool.get(1024);
            byte[] data;
            try {
                if (in != null) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                }
                data = bytes.toByteArray();
            } finally {
                // The buffer goes back to the pool and the stream is closed even when reading
                // throws.
                pool.release(buffer);
                bytes.close();
            }
            // Header names are case-insensitive; the null key is the status line.
            TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : conn.getHeaderFields().keySet()) {
                if (name != null) {
                    headers.put(name, conn.getHeaderField(name));
                }
            }
            // The case-insensitive map and the raw header fields are both passed on.
            return new HttpResponse(status, data, headers, conn.getHeaderFields());
        } finally {
            // The connection is closed only after the body has been read in full.
            conn.disconnect();
        }
    }

    public static String rewrite(String url) {
        String backend = System.getProperty("zs.backend");
        // Unset or empty property: the URL is used as given.
        if (TextUtils.isEmpty(backend)) {
            return url;
        }
        try {
            // getFile() is the path with the query.
            return backend + new URL(url).getFile();
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed is left unchanged.
            return url;
        }
    }

    /**
     * Null params give ""; a null value gives "key="; pairs follow the map's iteration order;
     * URLEncoder form encoding turns {"a":"x y"} into "a=x+y".
     */
    public static String encode(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
