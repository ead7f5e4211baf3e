/*
 * Checks that a banner load asked for before the game has started is held rather than failed, and
 * that it finishes once the game is launched.
 */
package com.zalvaza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdLoadWaitTest {

    @Test
    public void aLoadBeforeTheAdConfigWaitsForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Precondition: the SDK reports no load result before the game starts.
        assertFalse(ZSSdk.isSdkLoadResult());
        List<String> events = new ArrayList<>();
        ZUBannerAd banner = ZUSdk.createBannerAd(activity, new ZUAdSlot.Builder()
                .setAdUnitId("banner").setWidth(300).setHeight(50).build());
        banner.load(new ZUBannerAd.ZUBannerAdLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onBannerAdLoadError(int code, String message) { events.add("error " + code); }
        });
        ShadowLooper.idleMainLooper();
        // After the main looper runs its queued work, neither success nor error has been reported.
        assertEquals(0, events.size());

        // The app starts and its ad config comes in; the waiting load then runs over its units
        // and tells only the outcome.
        AppTestSupport.launchGame();
        AppTestSupport.await(() -> events.contains("loaded"));
        // Exactly one answer, the success; no error comes from the wait or from the units tried on
        // the way.
        assertEquals(Arrays.asList("loaded"), events);
    }
}
