/*
 * Builds the banner candidate list for one BannerAdImpl on the UI thread and starts loading it.
 * Matching units come from AdManager.filterAds in config order, so that order becomes the tier
 * order loadNext walks.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;

import java.util.ArrayList;

public class LoadBannerRunnable implements Runnable {

    private final BannerAdImpl owner;

    public LoadBannerRunnable(BannerAdImpl owner) {
        this.owner = owner;
    }

    public void run() {
        // The list is cleared first so that running this again replaces it instead of appending
        // duplicates.
        this.owner.adList.clear();

        AdType[] types = {AdType.BANNER};
        ArrayList<AdInfo> items = AdManager.getInstance().filterAds(types, this.owner.adSlot.getAdUnitId());

        for (AdInfo adInfo : items) {
            // Units with a null or empty adUnitId are dropped before any ad object is built.
            if (!TextUtils.isEmpty(adInfo.adUnitId)) {
                com.zalvaza.sdk.banner.BannerAd banner = null;
                if (AdPlatform.GDT == adInfo.platform) {
                    banner = new com.zalvaza.sdk.gdt.GdtBannerAd(this.owner.activity, adInfo.adUnitId, this.owner.adSlot, this.owner);
                } else if (AdPlatform.GroMore == adInfo.platform) {
                    banner = new com.zalvaza.sdk.gromore.GroMoreBanner(this.owner.activity, adInfo.adUnitId, this.owner.adSlot, this.owner);
                } else if (AdPlatform.TopOn == adInfo.platform) {
                    banner = new com.zalvaza.sdk.topon.TopOnBannerAd(this.owner.activity, adInfo.adUnitId, this.owner.adSlot, this.owner);
                } else if (AdPlatform.TradPlus == adInfo.platform) {
                    banner = new com.zalvaza.sdk.tradplus.TradPlusBannerAd(this.owner.activity, adInfo.adUnitId, this.owner.adSlot, this.owner);
                } else if (AdPlatform.Modoo == adInfo.platform) {
                    banner = new com.zalvaza.sdk.adformats.ModooBannerAd(this.owner.activity, adInfo.adUnitId, this.owner.adSlot, this.owner);
                }

                // Five platforms have a branch above; a unit on any other platform leaves banner
                // null and is dropped.
                if (banner != null) {
                    this.owner.adList.add(banner);
                }
            }
        }

        // Reports -1 if nothing was built, otherwise starts tier 0.
        this.owner.checkAndLoad();
    }
}
