/*
 * Tests ZBSdk calls whose answer reaches the game as an evaluated script: the app-load and policy
 * answers, the device id returned by login, and clipboard data passed on to script and event
 * subscribers.
 */
package com.zalvaza.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.game.MainActivity;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BridgeAnswersTest {
    private final List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated;

    @Test
    public void loadAndPolicyAnswerTheGameWhenTheirFlagFires() {
        MainActivity activity = AppTestSupport.launchGame();

        // The app counts as loaded once the game reports its own load.
        ZBSdk.onAppLoadResult();
        ShadowLooper.idleMainLooper();
        // onAppLoadResult alone sends nothing, even once the looper is idle.
        assertFalse(evaluated.contains("zsCall.onAppLoadResult();"));
        // Reporting the game's own load releases the pending answer.
        ZBSdk.gameLoadResult();
        AppTestSupport.await(() -> evaluated.contains("zsCall.onAppLoadResult();"));

        String deviceId = ZBSdk.login();
        assertFalse(deviceId.isEmpty());
        // The id is stored under zs_did, and the next login returns the same one.
        assertEquals(deviceId, SharedPrefsCache.getInstance(activity).get("zs_did", ""));
        assertEquals(deviceId, ZBSdk.login());

        // Consent was given at launch; logout clears it.
        ZBSdk.onPolicyResult();
        // The consent given at launch makes the first answer true.
        AppTestSupport.await(() -> evaluated.contains("zsCall.onPolicyResult(true);"));
        ZBSdk.logout();
        ZBSdk.onPolicyResult();
        AppTestSupport.await(() -> evaluated.contains("zsCall.onPolicyResult(false);"));
    }

    @Test
    public void clipboardRoundTripsToScriptAndEventSubscribers() {
        AppTestSupport.launchGame();
        List<String> scripts = new ArrayList<>();
        List<String> events = new ArrayList<>();
        JSEvalCallback js = scripts::add;
        CSEvalCallback cs = (event, data) -> events.add(event + "=" + data);
        ZBSdk.onJSEvent(js);
        ZBSdk.onCSEvent(cs);

        ZBSdk.setClipboardData("it's 42");
        ZBSdk.getClipboardData();
        // The apostrophe reaches the script as an underscore, "it_s 42", while the event
        // subscriber gets the text unchanged.
        String script = "zsCall.onClipboardData(\"it_s 42\");";
        AppTestSupport.await(() -> evaluated.contains(script));
        assertEquals(Collections.singletonList(script), scripts);
        assertEquals(Collections.singletonList("onClipboardData=it's 42"), events);

        // Unsubscribed callbacks hear nothing more; the game's own subscription stays.
        int once = Collections.frequency(evaluated, script);
        ZBSdk.offJSEvent(js);
        ZBSdk.offCSEvent(cs);
        ZBSdk.getClipboardData();
        // The second read is evaluated again, so the count doubles, while the removed callbacks
        // stay at one entry each.
        AppTestSupport.await(() -> Collections.frequency(evaluated, script) == 2 * once);
        assertEquals(1, scripts.size());
        assertEquals(1, events.size());
    }
}
