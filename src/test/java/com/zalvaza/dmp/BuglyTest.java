/*
 * Checks that launching the game starts CrashReport with the configured app id bugly_local. It
 * also checks that ZBSdk's login event and putBuglyUserData pass the user id and a key-value pair
 * through to it.
 */
package com.zalvaza.dmp;

import static org.junit.Assert.assertEquals;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.MainActivity;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyTest {

    @Test
    public void buglyStartsWithTheConfigIdAndTakesTheUser() {
        // Bugly's own uploads go to the loopback stand-in.
        BackendStub.start();
        MainActivity activity = AppTestSupport.launchGame();
        assertEquals("bugly_local", CrashReport.getAppID());

        // The second loginEvent argument becomes CrashReport's user id.
        ZBSdk.loginEvent("phone", "u42", true);
        assertEquals("u42", CrashReport.getUserId());
        ZBSdk.putBuglyUserData("level", "7");
        assertEquals("7", CrashReport.getUserData(activity.getApplicationContext(), "level"));
    }
}
