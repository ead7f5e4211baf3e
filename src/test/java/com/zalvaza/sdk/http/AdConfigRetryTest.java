/*
 * Checks the SDK's first ad config fetch when zs.backend points at a port with no listener. The
 * SDK must not report a load result before launch, and after launchGame the backend stub must hold
 * exactly one config request.
 */
package com.zalvaza.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AdConfigRetryTest {

    /** The app's first config fetch goes to a closed port. */
    @BeforeClass
    public static void backendDown() throws Exception {
        // Port 0 asks the OS for a free port on loopback. The try block closes the socket again,
        // so nothing listens there and connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("zs.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    @Test
    public void failedConfigFetchIsRetried() {
        assertFalse(ZSSdk.isSdkLoadResult());
        AppTestSupport.launchGame();
        // launchGame only returns once the SDK load result is set, so this counts the config
        // requests that reached the stub by then; a second fetch after success would make it 2.
        assertEquals(1, BackendStub.received("/api/ad_config/index").size());
    }
}
