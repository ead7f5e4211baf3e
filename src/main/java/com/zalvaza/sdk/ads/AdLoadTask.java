/*
 * Builds the list of splash ad sources for one SplashAd, then hands control back to it. run() asks
 * AdManager for splash entries matching the slot's ad unit id and wraps each entry in the splash
 * class for its platform. It stores these in the loader's adList in the order returned, then calls
 * checkAndLoad() on the loader.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.gdt.GdtSplashAd;
import com.zalvaza.sdk.gromore.GroMoreSplash;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.adformats.SplashAdWrapper;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.topon.TopOnSplashAd;
import com.zalvaza.sdk.tradplus.TradPlusSplashAd;

import java.util.List;

public class AdLoadTask implements Runnable {
    public final SplashAd loader;

    public AdLoadTask(SplashAd loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Cleared first so a repeated run replaces the earlier sources instead of appending
        // duplicates.
        loader.adList.clear();
        AdType[] adTypes = new AdType[]{AdType.SPLASH};
        List<AdInfo> adInfos = AdManager.getInstance().filterAds(adTypes, loader.adSlot.getAdUnitId());
        for (AdInfo adInfo : adInfos) {
            // Entries with a null or empty unit id are skipped before any wrapper is built.
            if (TextUtils.isEmpty(adInfo.adUnitId)) {
                continue;
            }
            SplashAdBase splashAdBase = null;
            if (AdPlatform.GDT == adInfo.platform) {
                splashAdBase = new GdtSplashAd(loader.activity, adInfo.adUnitId, loader.adSlot, loader);
            } else if (AdPlatform.GroMore == adInfo.platform) {
                splashAdBase = new GroMoreSplash(loader.activity, adInfo.adUnitId, loader.adSlot, loader);
            } else if (AdPlatform.TopOn == adInfo.platform) {
                splashAdBase = new TopOnSplashAd(loader.activity, adInfo.adUnitId, loader.adSlot, loader);
            } else if (AdPlatform.TradPlus == adInfo.platform) {
                splashAdBase = new TradPlusSplashAd(loader.activity, adInfo.adUnitId, loader.adSlot, loader);
            } else if (AdPlatform.Modoo == adInfo.platform) {
                splashAdBase = new SplashAdWrapper(loader.activity, adInfo.adUnitId, loader.adSlot, loader);
            }
            // Platforms other than the five handled above leave splashAdBase null and are dropped.
            if (splashAdBase != null) {
                loader.adList.add(splashAdBase);
            }
        }
        loader.checkAndLoad();
    }
}
