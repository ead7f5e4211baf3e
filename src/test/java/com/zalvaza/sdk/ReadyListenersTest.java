/*
 * Checks the three ready signals of ZSSdk: a listener added before its signal waits and fires once
 * when the signal comes, and one added after fires at once. launchGame raises only the sdk signal;
 * ZBSdk.gameLoadResult raises game and then app.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadyListenersTest {

    @BeforeClass
    public static void backend() {
        BackendStub.start();
    }

    @Test
    public void readyListenersQueueBeforeTheirFlagAndFireAfterIt() {
        List<String> fired = new ArrayList<>();
        ZSSdk.onSdkLoadResult(() -> fired.add("sdk"));
        ZSSdk.onGameLoadResult(() -> fired.add("game"));
        ZSSdk.onAppLoadResult(() -> fired.add("app"));
        // Registering fires nothing while no flag is set.
        assertEquals(List.of(), fired);

        // The ad config comes in: the sdk flag.
        AppTestSupport.launchGame();
        assertEquals(List.of("sdk"), fired);

        // The game reports it has loaded; MainActivity then reports the app loaded.
        ZBSdk.gameLoadResult();
        assertEquals(List.of("sdk", "game", "app"), fired);

        // With all three flags set, each new listener runs immediately, in registration order.
        ZSSdk.onSdkLoadResult(() -> fired.add("sdk"));
        ZSSdk.onGameLoadResult(() -> fired.add("game"));
        ZSSdk.onAppLoadResult(() -> fired.add("app"));
        assertEquals(List.of("sdk", "game", "app", "sdk", "game", "app"), fired);
    }
}
