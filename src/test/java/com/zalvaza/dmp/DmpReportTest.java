/*
 * Follows report events from ZBSdk into the TurboAgent and AppLog call lists in three phases:
 * events sent before activation, events sent after it, and activity pause and resume. The lists
 * are cleared between phases so each assertion sees only that phase's calls, in order.
 */
package com.zalvaza.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.MainActivity;
import com.zalvaza.sdk.report.ReportConfig;
import com.zalvaza.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DmpReportTest {

    @Test
    public void activationStartsTheReportSdksAndEachEventReachesThem() {
        // Events the game sends before activation wait in the manager's queue.
        ZDSdk.initSdk(RuntimeEnvironment.getApplication(), new ZDConfig.Builder().setReportConfig(new ReportConfig()).build());
        ZBSdk.weekStayEvent();
        ZBSdk.registerEvent("phone", "u1", true);
        // Empty lists show nothing was sent early; the post-launch order then shows the events
        // were kept, not dropped.
        assertTrue(TurboAgent.calls.isEmpty());
        assertTrue(AppLog.calls.isEmpty());

        // The config has turbo and ocean engine ids and report_config 0: activation at once,
        // then the queued events.
        MainActivity activity = AppTestSupport.launchGame();
        // Order is fixed: init naming turbo_local and Local Game, then onAppActive, then the
        // queued events in the order the game sent them.
        assertTrue(TurboAgent.calls.get(0), TurboAgent.calls.get(0).startsWith("init turbo_local Local Game "));
        assertEquals("onAppActive", TurboAgent.calls.get(1));
        assertEquals("onWeekStay", TurboAgent.calls.get(2));
        assertEquals("onRegister", TurboAgent.calls.get(3));
        assertTrue(AppLog.calls.get(0), AppLog.calls.get(0).startsWith("init ocean_local "));
        assertTrue(AppLog.calls.get(1), AppLog.calls.get(1).startsWith("onEventV3 register "));

        TurboAgent.calls.clear();
        AppLog.calls.clear();
        ZBSdk.loginEvent("phone", "u1", true);
        ZBSdk.payEvent("o1", "gem", "Gems", "wx", 1, "CNY", "none", true, 600, true);
        ZBSdk.nextDayStayEvent();
        ZBSdk.weekStayEvent();
        ZBSdk.keyEvent("level_up", "{\"level\":3}");
        // Each SDK gets its own subset: TurboAgent records pay with the amount 600 from the ninth
        // argument and both stay events, but not login or the key event.
        assertEquals("[onPay 600, onNextDayStay, onWeekStay]", TurboAgent.calls.toString());
        assertTrue(AppLog.calls.get(0), AppLog.calls.get(0).startsWith("onEventV3 login "));
        assertTrue(AppLog.calls.get(1), AppLog.calls.get(1).startsWith("onEventV3 purchase ")
                && AppLog.calls.get(1).contains("\"pay_price\":600"));
        assertEquals("onEventV3 level_up {\"level\":3}", AppLog.calls.get(2));
        // The size check proves the two stay events add nothing to AppLog.
        assertEquals(3, AppLog.calls.size());

        // Page pause/resume reach both SDKs through the activity lifecycle.
        TurboAgent.calls.clear();
        AppLog.calls.clear();
        // Driving the lifecycle through Instrumentation makes both SDKs log the activity's simple
        // class name.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals("[onPagePause MainActivity, onPageResume MainActivity]", TurboAgent.calls.toString());
        assertEquals("[onPause MainActivity, onResume MainActivity]", AppLog.calls.toString());
    }
}
