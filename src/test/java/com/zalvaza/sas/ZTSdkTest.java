/*
 * Checks two paths after launch. onEvent and page start and end must reach TCAgent after its init,
 * and onCustomEvent must send a request to /action/ carrying the event fields, device info and a
 * sign, which the test rebuilds from the received parameters.
 */
package com.zalvaza.sas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ZTSdkTest {

    @Test
    public void eventsReachTalkingDataAndCustomEventsTheSignedActionReport() {
        AppTestSupport.launchGame();
        ZBSdk.onEvent("battle", "{\"stage\":\"1\"}");
        ZBSdk.onPageStart("shop");
        ZBSdk.onPageEnd("shop");
        assertTrue(TCAgent.calls.get(0), TCAgent.calls.get(0).startsWith("init td_app_local "));
        // The JSON params arrive as a map, and the middle field is null.
        assertEquals("[onEvent battle null {stage=1}, onPageStart shop, onPageEnd shop]",
                TCAgent.calls.subList(1, TCAgent.calls.size()).toString());

        ZBSdk.onCustomEvent("{\"uid\":\"u1\",\"module\":\"shop\",\"type\":\"buy\",\"value\":\"5\"}");
        AppTestSupport.await(() -> !BackendStub.received("/action/").isEmpty());
        TreeMap<String, String> params = new TreeMap<>();
        // Splits each pair at its first '=' without URL-decoding, so the device JSON is expected
        // raw in the body.
        for (String pair : BackendStub.received("/action/").get(0).split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("u1", params.get("uid"));
        assertEquals("buy", params.get("type"));
        assertTrue(params.get("device"), params.get("device").contains("\"brand\""));
        // The sign is the hash of the other non-empty params in key order, then the key.
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // TreeMap gives key order, empty values are dropped and every kept pair ends with '&',
            // so the key follows directly; for uid=u1 alone the hashed text would be
            // uid=u1&key=SIGN_KEY_PLACEHOLDER.
            if (!entry.getValue().isEmpty()) {
                signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        assertEquals(ZSUtils.hash(signed + "key=SIGN_KEY_PLACEHOLDER"), sign);
    }
}
