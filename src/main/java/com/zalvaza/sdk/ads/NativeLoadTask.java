/*
 * Rebuilds a NativeAd owner's adList from AdManager's native-type entries for the owner's ad unit.
 * Each entry of a supported platform is wrapped in that platform's native ad class, with the owner
 * as its callback. The list keeps the order filterAds returned, and that order is the order in
 * which the owner's waterfall tries the entries. The task then starts the waterfall through
 * checkAndLoad.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.topon.TopOnNativeAd;
import com.zalvaza.sdk.tradplus.TradPlusNativeAd;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.gdt.GdtNativeAd;
import com.zalvaza.sdk.gromore.GroMoreNative;
import com.zalvaza.sdk.adformats.ModooNativeAd;

import java.util.ArrayList;

public class NativeLoadTask implements Runnable {

    public final NativeAd owner;

    public NativeLoadTask(NativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cleared first, so a rerun replaces earlier entries instead of appending to them.
        owner.adList.clear();
        AdType[] adTypes = {AdType.NATIVE};
        ArrayList<AdInfo> adInfoList = AdManager.getInstance().filterAds(adTypes, owner.adSlot.getAdUnitId());
        for (AdInfo item : adInfoList) {
            // 为空表示不填充广告
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }
            com.zalvaza.sdk.nativead.NativeAd ad = null;
            if (AdPlatform.GDT == item.platform) {
                ad = new GdtNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.GroMore == item.platform) {
                ad = new GroMoreNative(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.TopOn == item.platform) {
                ad = new TopOnNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.TradPlus == item.platform) {
                ad = new TradPlusNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.Modoo == item.platform) {
                ad = new ModooNativeAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            }
            // 为空表示聚合方未接入
            if (ad != null) {
                owner.adList.add(ad);
            }
        }
        // Runs even when nothing was added; checkAndLoad then reports -1 to the load listener.
        owner.checkAndLoad();
    }
}
