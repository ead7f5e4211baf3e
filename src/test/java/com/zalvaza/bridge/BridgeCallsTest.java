/*
 * Calls the game-facing ZBSdk methods after a full launch and checks what they leave behind. Ad
 * creation must map the game's positional ints onto the stored ZUAdSlot, and event and
 * rewarded-video calls must produce requests that BackendStub records. place flattens a slot into
 * one comparable string, and awaitReceived polls the recorded requests until one holds every
 * expected fragment.
 */
package com.zalvaza.bridge;

import static org.junit.Assert.assertEquals;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.NativeAd;
import com.zalvaza.sdk.bridge.JsAdBridge;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {

    /**
     * Prints left before top, the reverse of the game's argument order, so createBannerAd(...,
     * 110, 30, ...) must read back as left=30 top=110.
     */
    private static String place(ZUAdSlot slot) {
        return slot.getAdUnitId() + " left=" + slot.getLeft() + " top=" + slot.getTop()
                + " " + slot.getWidth() + "x" + slot.getHeight() + " every " + slot.intervals;
    }

    @Test
    public void intFormsPlaceTheAdsAsTheGameGivesThem() {
        AppTestSupport.launchGame();
        JsAdBridge bridge = ZBSdk.bridgeInstance;
        // The game passes (unit, top, left, width, height[, intervals]).
        int banner = ZBSdk.createBannerAd("banner", 110, 30, 320, 60, 15);
        assertEquals("banner left=30 top=110 320x60 every 15", place(((BannerAdImpl) bridge.bannerAds.get(banner)).adSlot));
        int nativeId = ZBSdk.createNativeAd("native", 210, 12, 330, 190);
        // createNativeAd takes no intervals argument, so its slot must keep intervals at 0.
        assertEquals("native left=12 top=210 330x190 every 0", place(((NativeAd) bridge.nativeAds.get(nativeId)).adSlot));
    }

    @Test
    public void numericEventFieldsAndAMissingUserIdReachTheBackend() {
        AppTestSupport.launchGame();
        AppTestSupport.await(() -> ZSSdk.sdk.gameUuid != null && !ZSSdk.sdk.gameUuid.isEmpty());

        // The game's JSON numbers go out as text.
        ZBSdk.reportEvent("{\"event\":\"level_up\",\"level\":3}");
        awaitReceived("/report", "event=level_up", "level=3");

        // A rewarded video created without a user id reports that as a bug.
        ZBSdk.createRewardedVideoAd("reward", "");
        awaitReceived("/", "title=bug\u67e5\u627e", "\u4f20\u5165\u7684userId\u4e3a\u7a7a");
    }

    /**
     * Succeeds once any request on path contains all parts; with no parts, allMatch is true and
     * any request on that path would do.
     */
    private static void awaitReceived(String path, String... parts) {
        AppTestSupport.await(() -> BackendStub.received(path).stream()
                .anyMatch(r -> Arrays.stream(parts).allMatch(r::contains)));
    }
}
