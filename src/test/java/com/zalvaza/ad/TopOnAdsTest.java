/*
 * Each test launches the game through AppTestSupport and makes the calls the game makes on ZBSdk.
 * It checks the result in two ways: the script strings the bridge evaluates, collected in
 * Cocos2dxJavascriptJavaBridge.evaluated, and the ad objects the JsAdBridge holds by id or slot
 * name. Answers arrive asynchronously, so checks on them wait through AppTestSupport.await.
 * Position changes run on the main looper, which is idled before the layout is read.
 */
package com.zalvaza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.MainActivity;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.NativeAd;
import com.zalvaza.sdk.ads.SplashAd;
import com.zalvaza.sdk.bridge.JsAdBridge;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.topon.TopOnBannerAd;
import com.zalvaza.testing.AppTestSupport;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad jobs as the game asks for them through ZBSdk, on TopOn, the network the app's build
 * carries. The backend's config lists each slot's units with a no-fill unit at the highest eCPM.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdsTest {
    /**
     * Message sent with code -200 when every unit of a slot has been tried without a fill; it is
     * matched verbatim inside the expected script.
     */
    private static final String NO_MORE = "\u6240\u6709\u5c42\u7ea7\u5df2\u52a0\u8f7d\u5b8c\u6bd5\uff0c\u6ca1\u6709\u53ef\u586b\u5145\u7684\u5e7f\u544a\u4f4d";
    /**
     * Shared static record of every evaluated script; tests check membership or count occurrences.
     */
    private final List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated;
    private final JsAdBridge bridge = ZBSdk.bridgeInstance;

    /**
     * Waits until this exact script string has been evaluated.
     */
    private void awaitScript(String script) {
        AppTestSupport.await(() -> evaluated.contains(script));
    }

    /**
     * Turns margins, size and visibility into one string, such as "left=20 top=100 300x50
     * visible", so a single assertion checks the whole placement.
     */
    private static String place(ViewGroup.MarginLayoutParams p, View view) {
        return "left=" + p.leftMargin + " top=" + p.topMargin + " " + p.width + "x" + p.height
                + (view.getVisibility() == View.VISIBLE ? " visible" : " gone");
    }

    @Test
    public void bannerLoadsByEcpmShowsAtItsPlaceMovesAndHides() {
        AppTestSupport.launchGame();
        // Going by the placement asserted below, 100 is the top, 20 the left and 300 by 50 the
        // size.
        int id = ZBSdk.createBannerAd("banner", 100.0, 20.0, 300.0, 50.0, 30.0);
        ZBSdk.showBannerAd(id);
        awaitScript("zsCall.onBannerAdShow(" + id + ");");
        // The no-fill unit has the highest eCPM, so it is tried first; then the better of the rest.
        // The game hears only the outcome, not the no-fill on the way.
        assertFalse(evaluated.contains("zsCall.onBannerAdLoadError(" + id + ", -1, '204_no fill for nofill_banner');"));
        assertTrue(evaluated.contains("zsCall.onBannerAdLoad(" + id + ");"));
        BannerAdImpl banner = (BannerAdImpl) bridge.bannerAds.get(id);
        // banner_1 filled, not the no-fill unit tried before it.
        assertEquals("banner_1", banner.bannerAd.adUnitId);
        FrameLayout container = banner.bannerAd.container;
        assertEquals("left=20 top=100 300x50 visible", place(banner.bannerAd.layoutParams, container));

        ZBSdk.setBannerAdTop(id, 400.0);
        ZBSdk.setBannerAdLeft(id, 60.0);
        ZBSdk.hideBannerAd(id);
        // The moves and the hide are applied on the main looper, so it is idled before the layout
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("left=60 top=400 300x50 gone", place(banner.bannerAd.layoutParams, container));

        // The player closes the banner; showing it again loads a new ad that is seen.
        TopOnBannerAd ad = (TopOnBannerAd) banner.bannerAd;
        // The banner view's second child is clicked as its close control.
        ad.bannerView.getChildAt(1).performClick();
        String shown = "zsCall.onBannerAdShow(" + id + ");";
        // The earlier show is already in the record, so the wait below needs the count to grow
        // rather than the script to appear.
        int shows = Collections.frequency(evaluated, shown);
        ZBSdk.showBannerAd(id);
        AppTestSupport.await(() -> Collections.frequency(evaluated, shown) > shows);
        // After the reload, the banner view is back under the same container.
        assertEquals(container, ad.bannerView.getParent());
    }

    @Test
    public void nativeAdShowsItsMediaAtItsPlaceMovesAndHides() {
        AppTestSupport.launchGame();
        // Top 200, left 10 and a 320 by 180 size, as the placement check below confirms.
        int id = ZBSdk.createNativeAd("native", 200.0, 10.0, 320.0, 180.0);
        ZBSdk.showNativeAd(id);
        awaitScript("zsCall.onNativeAdShow(" + id + ");");
        // As with the banner, the no-fill unit's error never reaches the game.
        assertFalse(evaluated.contains("zsCall.onNativeAdLoadError(" + id + ", -1, '204_no fill for nofill_native');"));
        NativeAd nativeAd = (NativeAd) bridge.nativeAds.get(id);
        assertEquals("native_1", nativeAd.ad.adUnitId);
        FrameLayout container = nativeAd.ad.container;
        assertEquals("left=10 top=200 320x180 visible", place(nativeAd.ad.layoutParams, container));
        // The ad's media, sized from the slot, is in the container.
        View media = container.getChildAt(0);
        // The media's width is the 320 given for the slot.
        assertEquals(320, media.getLayoutParams().width);

        ZBSdk.setNativeAdTop(id, 500.0);
        ZBSdk.setNativeAdLeft(id, 40.0);
        ZBSdk.hideNativeAd(id);
        ShadowLooper.idleMainLooper();
        assertEquals("left=40 top=500 320x180 gone", place(nativeAd.ad.layoutParams, container));
    }

    @Test
    public void interstitialShowsAndClosesAndATapIsNoClose() {
        MainActivity activity = AppTestSupport.launchGame();
        ZBSdk.createInterstitialAd("interstitial");
        ZBSdk.loadInterstitialAd("interstitial");
        awaitScript("zsCall.onInterstitialAdLoad('interstitial');");
        ZBSdk.showInterstitialAd("interstitial", "scene");
        assertTrue(evaluated.contains("zsCall.onInterstitialAdShow('interstitial');"));
        // The player taps the ad while it is up; a tap is no close.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view, the topmost one, is clicked.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Checked straight after the click: no close has been sent yet.
        assertFalse(evaluated.contains("zsCall.onInterstitialAdClose('interstitial');"));
        // The close arrives later, on its own.
        awaitScript("zsCall.onInterstitialAdClose('interstitial');");
    }

    @Test
    public void rewardedVideoGrantsTheRewardAndTellsItsEcpm() {
        AppTestSupport.launchGame();
        // Static eCPM that ATAdInfo reports for the ads loaded after it.
        ATAdInfo.ecpm = 7.9;
        ZBSdk.createRewardedVideoAd("reward", "user-1");
        ZBSdk.loadRewardedVideoAd("reward");
        awaitScript("zsCall.onRewardedVideoAdLoad('reward');");
        ZBSdk.showRewardedVideoAd("reward", "scene");
        // The reward flag is true and the 7.9 eCPM is told to the game as 7.
        awaitScript("zsCall.onRewardedVideoAdClose('reward', true, 7);");
        assertTrue(evaluated.contains("zsCall.onRewardedVideoAdShow('reward');"));
        ZURewardedVideoAd ad = bridge.rewardedVideoAds.get("reward");
        // The same 7.9 reads back as 700 from getPreECPM.
        assertEquals(700, ad.getPreECPM());
    }

    @Test
    public void whenEveryUnitHasNoFillTheGameGetsTheLoadError() {
        AppTestSupport.launchGame();
        // Units are added to the config loaded at launch, so this runs after launchGame; both
        // share the slot "empty" and an eCPM of 0.
        List<AdInfo> units = AdManager.getInstance().config.adUnits;
        units.add(new AdInfo("empty", AdPlatform.TopOn, AdType.INTERSTITIAL, "nofill_1", 0));
        units.add(new AdInfo("empty", AdPlatform.TopOn, AdType.INTERSTITIAL, "nofill_2", 0));
        ZBSdk.createInterstitialAd("empty");
        ZBSdk.loadInterstitialAd("empty");
        // With both units tried and neither filled, the game gets code -200 and the message above.
        awaitScript("zsCall.onInterstitialAdLoadError('empty', -200, '" + NO_MORE + "');");
    }

    @Test
    public void splashShowsBeforeTheGameFromTheSecondStartOn() throws Exception {
        // Marks the app as started before; commit writes synchronously, so the launch below reads
        // the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_info", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_enter", false).commit();
        MainActivity activity = AppTestSupport.launchGame();
        // The app runs on TopOn with the id and key of the backend's config.
        assertEquals("a_topon_app_local topon_key_local", ATSDK.appId + " " + ATSDK.appKey);
        // splashAd is a private field of MainActivity, so it is read by reflection.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("splashAd");
        field.setAccessible(true);
        SplashAd splash = (SplashAd) field.get(activity);
        // splash_1 filled after the no-fill unit, was shown (which spends it), closed and the
        // game was handed off.
        assertEquals("splash_1", splash.ad.adUnitId);
        assertFalse(splash.ad.loaded);
        assertTrue(AppTestSupport.handedOff(activity));
    }
}
