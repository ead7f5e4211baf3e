/*
 * Exercises HttpClient.send directly against BackendStub. It covers a GET with a query, a POST
 * form, a non-2xx status with retries and a timeout. Each request is built by send() with a single
 * param, and the Answer callback records the outcome and whether it ran on the main looper. The
 * await helper idles that looper so callbacks posted there run. Tests that repoint zs.backend
 * restart the stub afterwards so later tests see it again.
 */
package com.zalvaza.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * The fields are volatile because the test thread polls them while the client may set them
     * from another thread.
     */
    static class Answer implements Callback {
        volatile Object response;
        volatile Integer errCode;
        volatile boolean onMain;

        @Override
        public void onResponse(Object response) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            this.response = response;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            this.errCode = errCode;
        }

        /**
         * A response of null is indistinguishable from no answer yet, so such a call would leave
         * done() false until await times out.
         */
        boolean done() {
            return response != null || errCode != null;
        }
    }

    /**
     * Builds a request with empty headers and one form param, sends it with a null first argument
     * and returns the callback without waiting. method is 0 for the GET tests and 1 for the POST
     * ones, and timeout is fixed at 1.
     */
    static Answer send(String url, int method, int retryCount, String key, String value) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.headers = new HashMap<>();
        request.params = new HashMap<>();
        request.params.put(key, value);
        request.method = method;
        request.timeout = 1;
        request.retryCount = retryCount;
        Answer answer = new Answer();
        HttpClient.getInstance().send(null, request, answer);
        return answer;
    }

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void getReachesBackendAndAnswersDecodedOnMainThread() {
        // The pages.example host is not the one contacted: the stub receives the request under the
        // same path, as the last assertion checks.
        Answer answer = send("https://pages.example/files/agreement.html?v=1", 0, 0, "lang", "zh");
        AppTestSupport.await(answer::done);
        assertTrue(answer.onMain);
        // The stand-in names the charset as "Content-type: ...; charset=utf-8".
        assertTrue((String) answer.response, ((String) answer.response).contains("用户协议"));
        // For the GET, the stub records the URL's own query followed by the added param.
        assertEquals("v=1&lang=zh", BackendStub.received("/files/agreement.html").get(0));
    }

    @Test
    public void postSendsFormToBackendKeepingPathAndQuery() {
        Answer answer = send("https://track.example/?s=Eventalarm.report", 1, 0, "title", "标题 a&b");
        AppTestSupport.await(answer::done);
        assertEquals("{\"code\":1}", answer.response);
        List<String> received = BackendStub.received("/");
        // The recorded form starts with the URL's query field and then carries the title exactly
        // as given, Chinese text, space and '&' included.
        assertEquals("s=Eventalarm.report&title=标题 a&b", received.get(received.size() - 1));

        // With zs.backend cleared, rewrite returns the URL unchanged. The stub is started again
        // right after so later tests have their backend property back.
        System.clearProperty("zs.backend");
        assertEquals("https://track.example/?s=1", HttpClient.rewrite("https://track.example/?s=1"));
        BackendStub.start();
    }

    @Test
    public void non2xxFailsAfterRetries() {
        // retryCount 1 means one retry after the first attempt, so two requests in all reach the
        // stub, as checked below.
        Answer answer = send("https://admin.example/missing", 0, 1, "a", "1");
        AppTestSupport.await(answer::done);
        assertTrue(answer.onMain);
        // A non-2xx answer is reported through onFailure with the HTTP status as the error code,
        // and onResponse is never called.
        assertEquals(Integer.valueOf(404), answer.errCode);
        assertNull(answer.response);
        assertEquals(2, BackendStub.received("/missing").size());
    }

    @Test
    public void timeoutFails() throws Exception {
        // Accepts connections (backlog) but never answers.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty("zs.backend", "http://127.0.0.1:" + silent.getLocalPort());
            Answer answer = send("https://admin.example/api/ad_config/index", 1, 0, "app_id", "1");
            AppTestSupport.await(answer::done);
            // A timeout is reported with error code -1, not an HTTP status.
            assertEquals(Integer.valueOf(-1), answer.errCode);
        } finally {
            // Restarting the stub here points zs.backend back at it even if an assertion failed.
            BackendStub.start();
        }
    }
}
