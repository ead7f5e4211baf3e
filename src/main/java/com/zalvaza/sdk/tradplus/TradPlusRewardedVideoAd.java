/*
 * Adapts a TradPlus TPReward to RewardedAd. setupAd, run from the constructor, creates the reward
 * ad, routes its events to the base-class hooks and attaches the slot's user id as custom
 * parameters. show resets loaded and rewardGranted, and onAdReward sets rewardGranted again. Each
 * impression stores the ad's eCPM, which getPriority returns.
 */
package com.zalvaza.sdk.tradplus;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

import java.util.HashMap;

public class TradPlusRewardedVideoAd extends RewardedAd {
    public TPReward reward;
    /**
     * Stays 0 until the first impression, so the priority is 0 before this object has shown an ad.
     * Each later impression overwrites it.
     */
    public int ecpm;

    public TradPlusRewardedVideoAd(Activity activity, String adUnitId, ZUAdSlot adSlot, RewardAdCallback callback) {
        super(activity, adUnitId, adSlot, callback);
        setupAd();
    }
    @Override
    public void show(String extraInfo) {
        loaded = false;
        // Cleared before showAd so that a reward from an earlier show can't count for this one;
        // only onAdReward sets it back to true.
        rewardGranted = false;
        reward.showAd(activity, extraInfo);
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TradPlus;
    }

    @Override
    public int getPriority() {
        // ecpm holds the eCPM times 100: "12.75" stores 1275.
        return ecpm;
    }
    @Override
    public void load() {
        reward.loadAd();
    }

    public void setupAd() {
        reward = new TPReward(activity, adUnitId, true);
        reward.setAdListener(new RewardAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                TradPlusRewardedVideoAd.this.onClick(TradPlusRewardedVideoAd.this);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                TradPlusRewardedVideoAd.this.onClosed(TradPlusRewardedVideoAd.this);
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // Every failure here is reported as a load error; display problems arrive through
                // onAdVideoError instead.
                TradPlusRewardedVideoAd.this.onError(TradPlusRewardedVideoAd.this,
                        tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                // The cast truncates: "3.456" gives 345.6, stored as 345. A null or non-numeric
                // ecpm string throws before notifyShown runs.
                ecpm = (int) (Double.parseDouble(tpAdInfo.ecpm) * 100);
                TradPlusRewardedVideoAd.this.notifyShown(TradPlusRewardedVideoAd.this);
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                TradPlusRewardedVideoAd.this.onLoaded(TradPlusRewardedVideoAd.this);
            }

            @Override
            public void onAdReward(TPAdInfo tpAdInfo) {
                TradPlusRewardedVideoAd.this.rewardGranted = true;
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo) {
                // A playback error is reported as a show error with code -1 and a fixed message.
                TradPlusRewardedVideoAd.this.notifyShowError(TradPlusRewardedVideoAd.this, -1,
                        "激励显示失败");
            }

        });
        HashMap hashMap = new HashMap<String, Object>();
        // The user id is read once, here, and the same value is sent as both user_id and
        // custom_data.
        hashMap.put("user_id", adSlot.getUserId());
        hashMap.put("custom_data", adSlot.getUserId());
        reward.setCustomParams(hashMap);
    }
}
