/*
 * Builds the rewarded video waterfall for a RewardedVideoAd owner and then starts it. It fetches
 * AdManager's rewarded-video entries for the owner's ad unit and sets the owner's candidateTypes
 * from the configured rotation list. It then rebuilds adList with one platform-specific RewardedAd
 * for each supported entry, each using the owner as its callback. The final checkAndLoad reads
 * candidateTypes, so that field has to be assigned before the call.
 */
package com.zalvaza.sdk.ads;

import android.text.TextUtils;

import com.zalvaza.sdk.topon.TopOnRewardedVideoAd;
import com.zalvaza.sdk.tradplus.TradPlusRewardedVideoAd;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.rewarded.RewardedAd;
import com.zalvaza.sdk.gdt.GdtRewardedVideoAd;
import com.zalvaza.sdk.gromore.GroMoreReward;
import com.zalvaza.sdk.adformats.ModooRewardedVideoAd;

import java.util.ArrayList;

public class RewardedVideoLoadTask implements Runnable {

    public final RewardedVideoAd owner;

    public RewardedVideoLoadTask(RewardedVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdType[] adTypes = {AdType.REWARDED_VIDEO};
        ArrayList<AdInfo> adInfoList = AdManager.getInstance().filterAds(adTypes, owner.adSlot.getAdUnitId());
        // 设置轮询方式
        AdManager manager = AdManager.getInstance();
        AdType adType = AdType.REWARDED_VIDEO;
        // adType is fixed to REWARDED_VIDEO, so this always picks rewardAds.
        owner.candidateTypes = AdType.BANNER == adType ? manager.config.bannerAds
                : AdType.INTERSTITIAL == adType ? manager.config.interstitialAds
                : AdType.REWARDED_VIDEO == adType ? manager.config.rewardAds
                : AdType.NATIVE == adType ? manager.config.nativeAds
                : AdType.SPLASH == adType ? manager.config.splashAds : null;
        // Cleared after candidateTypes is set and before refilling, so a rerun replaces older
        // entries. The order follows filterAds and becomes the order of both passes in loadLayer.
        owner.adList.clear();
        for (AdInfo item : adInfoList) {
            // 为空表示不填充广告
            if (TextUtils.isEmpty(item.adUnitId)) {
                continue;
            }
            RewardedAd rewardedAd = null;
            if (AdPlatform.GDT == item.platform) {
                rewardedAd = new GdtRewardedVideoAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.GroMore == item.platform) {
                rewardedAd = new GroMoreReward(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.TopOn == item.platform) {
                rewardedAd = new TopOnRewardedVideoAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.TradPlus == item.platform) {
                rewardedAd = new TradPlusRewardedVideoAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            } else if (AdPlatform.Modoo == item.platform) {
                rewardedAd = new ModooRewardedVideoAd(owner.activity, item.adUnitId, owner.adSlot, owner);
            }
            // 为空表示聚合方未接入
            if (rewardedAd != null) {
                owner.adList.add(rewardedAd);
            }
        }
        // With an empty list, checkAndLoad reports -1 and clears the owner's loading flag.
        // Otherwise it picks the preferred platform and begins the first pass.
        owner.checkAndLoad();
    }
}
