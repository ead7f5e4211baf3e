/*
 * Gives each network's test one shared routine. It adds two units per ad format for that network
 * to AdManager's config, drives every format through ZUSdk in a fixed order, and logs each
 * listener callback as a line of text in events. Each step waits for its own event before the next
 * call, and the log is then compared with an exact list, so any error, click or extra callback
 * fails the test. The class implements every ZU listener and passes itself as both load and show
 * listener.
 */
package com.zalvaza.sdk.adformats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.base.AdState;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs every ad format of one network through ZUSdk, as the game does, and records what the game
 * hears. Each slot has a no-fill unit of the network first, so the adapter's failure falls over to
 * the unit that fills, and the game hears only that outcome.
 */
public abstract class NetworkAdapterCheck implements ZUBannerAd.ZUBannerAdLoadListener, ZUBannerAd.ZUBannerAdListener,
        ZUNativeAd.ZUNativeAdLoadListener, ZUNativeAd.ZUNativeAdListener,
        ZUInterstitialAd.ZUInterstitialAdLoadListener, ZUInterstitialAd.ZUInterstitialAdListener,
        ZURewardedVideoAd.ZURewardedVideoAdLoadListener, ZURewardedVideoAd.ZURewardedVideoAdListener,
        ZUSplashAd.ZUSplashAdLoadListener, ZUSplashAd.ZUSplashAdListener {

    /**
     * Callbacks are appended in arrival order and the list is never cleared, so it holds the whole
     * run.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept after the run so a subclass can read the shown rewarded video, such as its eCPM.
     */
    protected ZURewardedVideoAd rewarded;

    /** Turns the network on through its AdManager flag, the app being on TopOn. */
    protected void assertEveryFormatLoadsAndShows(AdState network, AdPlatform platform) {
        Activity activity = AppTestSupport.launchGame();
        // Marks the network's AdState initialized directly, after launch and before any of its ads
        // is created.
        network.initialized = true;
        for (AdType type : new AdType[]{AdType.BANNER, AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED_VIDEO, AdType.SPLASH}) {
            // Both units share the slot id that slot() builds for the format; the nofill one is
            // added first.
            AdManager.getInstance().config.adUnits.add(new AdInfo("slot-" + type, platform, type, "nofill-" + type, 0));
            AdManager.getInstance().config.adUnits.add(new AdInfo("slot-" + type, platform, type, "unit-" + type, 0));
        }
        // Each format waits for its loaded event before show, and for its last event before the
        // next format starts, so the formats' callbacks come in sequence.
        ZUBannerAd banner = ZUSdk.createBannerAd(activity, slot(AdType.BANNER));
        banner.load(this);
        await("banner loaded");
        banner.show(this);
        await("banner shown");
        ZUNativeAd nativeAd = ZUSdk.createNativeAd(activity, slot(AdType.NATIVE));
        nativeAd.load(this);
        await("native loaded");
        nativeAd.show(this);
        await("native shown");
        ZUInterstitialAd interstitial = ZUSdk.createInterstitialAd(activity, slot(AdType.INTERSTITIAL));
        interstitial.load(this);
        await("interstitial loaded");
        interstitial.show(this, "scene");
        // The shown events of interstitial, rewarded and splash are not awaited; only the final
        // list checks them.
        await("interstitial closed");
        rewarded = ZUSdk.createRewardedVideoAd(activity, slot(AdType.REWARDED_VIDEO));
        rewarded.load(this);
        await("rewarded loaded");
        rewarded.show(this, "scene");
        // The reward flag comes from the close callback's argument, so a close without reward
        // would log reward false and this wait would not be met.
        await("rewarded closed, reward true");
        ZUSplashAd splash = ZUSdk.createSplashAd(activity, slot(AdType.SPLASH));
        splash.load(this);
        await("splash loaded");
        splash.show(this);
        await("splash closed");
        // An exact comparison: a load or show error, a rewarded click or a repeated callback makes
        // it fail.
        assertEquals(Arrays.asList(
                "banner loaded", "banner shown",
                "native loaded", "native shown",
                "interstitial loaded", "interstitial shown", "interstitial closed",
                "rewarded loaded", "rewarded shown", "rewarded closed, reward true",
                "splash loaded", "splash shown", "splash closed"), events);

        // The player closes the banner; the next load puts it on screen again.
        ArrayList<View> close = new ArrayList<>();
        ((BannerAdImpl) banner).bannerAd.container.findViewsWithText(close, "X", View.FIND_VIEWS_WITH_TEXT);
        // The close view is found by its text X in the banner container; get(0) throws if none is
        // found.
        close.get(0).performClick();
        banner.load(this);
        // Counts to two, since events already holds one banner loaded and a contains check would
        // pass at once.
        AppTestSupport.await(() -> Collections.frequency(events, "banner loaded") == 2);
        banner.show(this);
        AppTestSupport.await(() -> Collections.frequency(events, "banner shown") == 2);
    }

    private static ZUAdSlot slot(AdType type) {
        // Size and user id are the same for every format; only the unit id picks the units added
        // for that format.
        return new ZUAdSlot.Builder().setAdUnitId("slot-" + type).setWidth(600).setHeight(200).setUserId("user-1").build();
    }

    private void await(String event) {
        // Passes once the text is in events at all, so a repeat of an earlier event would not be
        // seen here.
        AppTestSupport.await(() -> events.contains(event));
    }

    /**
     * Error lines keep only the code, so a failing comparison does not show the message.
     */
    public void onBannerAdLoadSuccess() { events.add("banner loaded"); }
    public void onBannerAdLoadError(int code, String message) { events.add("banner load error " + code); }
    public void onBannerAdShow() { events.add("banner shown"); }
    public void onBannerAdShowError(int code, String message) { events.add("banner show error " + code); }
    public void onNativeAdLoadSuccess() { events.add("native loaded"); }
    public void onNativeAdLoadError(int code, String message) { events.add("native load error " + code); }
    public void onNativeAdShow() { events.add("native shown"); }
    public void onNativeAdShowError(int code, String message) { events.add("native show error " + code); }
    public void onInterstitialAdLoadSuccess() { events.add("interstitial loaded"); }
    public void onInterstitialAdLoadError(int code, String message) { events.add("interstitial load error " + code); }
    public void onInterstitialAdShow() { events.add("interstitial shown"); }
    public void onInterstitialAdClose() { events.add("interstitial closed"); }
    public void onInterstitialAdShowError(int code, String message) { events.add("interstitial show error " + code); }
    public void onRewardedVideoAdLoadSuccess() { events.add("rewarded loaded"); }
    public void onRewardedVideoAdLoadError(int code, String message) { events.add("rewarded load error " + code); }
    public void onRewardedVideoAdShow() { events.add("rewarded shown"); }
    public void onRewardedVideoAdClick() { events.add("rewarded clicked"); }
    public void onRewardedVideoAdClose(boolean complete) { events.add("rewarded closed, reward " + complete); }
    public void onRewardedVideoAdShowError(int code, String message) { events.add("rewarded show error " + code); }
    public void onSplashAdLoadSuccess() { events.add("splash loaded"); }
    public void onSplashAdLoadError(int code, String message) { events.add("splash load error " + code); }
    public void onSplashAdShow() { events.add("splash shown"); }
    public void onSplashAdClose() { events.add("splash closed"); }
    public void onSplashAdShowError(int code, String message) { events.add("splash show error " + code); }
}
