/*
 * Builds the interstitial waterfall for an InterstitialAdImpl and then starts it. It asks
 * AdManager for the entries of both the interstitial and the fullscreen type under the owner's ad
 * unit. Each entry of a supported platform becomes a platform-specific InterstitialAd that uses
 * the owner as its callback. The owner's adList is rebuilt in the order filterAds returned, and
 * control then passes to the owner's checkAndLoad.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.topon.TopOnInterstitialAd;
import com.zalvaza.sdk.tradplus.TradPlusInterstitialAd;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.gdt.GdtInterstitialAd;
import com.zalvaza.sdk.gromore.GroMoreFullVideo;
import com.zalvaza.sdk.gromore.GroMoreInterstitial;
import com.zalvaza.sdk.adformats.ModooInterstitialAd;

import java.util.ArrayList;

public class InterstitialLoadTask implements Runnable {

    public final InterstitialAdImpl owner;

    public InterstitialLoadTask(InterstitialAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdType[] adTypes = {AdType.INTERSTITIAL, AdType.FULLSCREEN};
        ArrayList<AdInfo> adInfoList = AdManager.getInstance().filterAds(adTypes, owner.adSlot.getAdUnitId());
        // Cleared before refilling, so a rerun replaces earlier entries instead of appending to
        // them.
        owner.adList.clear();
        for (AdInfo item : adInfoList) {
            // 为空表示不填充广告
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }
            InterstitialAd interstitialAd = null;
            if (AdPlatform.GDT == item.platform) {
                interstitialAd = new GdtInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.GroMore == item.platform) {
                // GroMore is the one platform split by ad type: an interstitial entry yields
                // GroMoreInterstitial and a fullscreen entry yields GroMoreFullVideo. Any other
                // type leaves the ad null, so the entry is skipped.
                if (AdType.INTERSTITIAL == item.adType) {
                    interstitialAd = new GroMoreInterstitial(owner.activity, item.adUnitId, owner.adSlot, owner);
                } else if (AdType.FULLSCREEN == item.adType) {
                    interstitialAd = new GroMoreFullVideo(owner.activity, item.adUnitId, owner.adSlot, owner);
                }
            } else if (AdPlatform.TopOn == item.platform) {
                interstitialAd = new TopOnInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.TradPlus == item.platform) {
                interstitialAd = new TradPlusInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.Modoo == item.platform) {
                interstitialAd = new ModooInterstitialAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            }
            // 为空表示聚合方未接入
            if (interstitialAd != null) {
                owner.adList.add(interstitialAd);
            }
        }
        // Called even when every entry was skipped, so the owner can receive an empty list.
        owner.checkAndLoad();
    }
}
