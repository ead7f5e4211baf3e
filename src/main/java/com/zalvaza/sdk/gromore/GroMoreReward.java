/*
 * Adapts a GroMore rewarded video unit to the RewardedAd contract. initConfig, run from the
 * constructor, builds the event listener and a muted slot carrying the user id. Each load creates
 * a new GMRewardAd with that listener and reports success only once the video is cached. show
 * resets the loaded and reward flags before playing, and the reward flag is set from GroMore's
 * verification callback, so it reflects only the current showing.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

import java.util.HashMap;

public class GroMoreReward extends RewardedAd {

    public GMRewardAd rewardAd;
    public GMAdSlotRewardVideo rewardSlot;
    public GMRewardedAdListener rewardAdListener;

    public GroMoreReward(Activity activity, String id, ZUAdSlot adSlot, RewardAdCallback listener) {
        super(activity, id, adSlot, listener);
        initConfig();
    }

    @Override
    public void show(String extraInfo) {
        this.loaded = false;
        // Reset before every show so a reward verified in an earlier showing cannot carry over; it
        // stays false if onRewardVerify never fires.
        this.rewardGranted = false;
        if (rewardAd.isReady()) {
            rewardAd.showRewardAd(activity);
        } else {
            // An unready ad produces a show error with code -1 and a fixed message.
            notifyShowError(this, -1, "\u5e7f\u544a\u5df2\u8fc7\u671f");
        }
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Pre-eCPM string truncated to an int, 0 before any load.
        return rewardAd == null ? 0 : (int) Double.parseDouble(rewardAd.getPreEcpm());
    }

    @Override
    public void load() {
        // An ad still marked loaded is reported again without a new request.
        if (loaded) {
            onLoaded(this);
            return;
        }

        rewardAd = new GMRewardAd(activity, adUnitId);


        rewardAd.setRewardAdListener(rewardAdListener);

        rewardAd.loadAd(rewardSlot, new GMRewardedAdLoadCallback() {

            //加载素材成功, 本次素材缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Success waits for the local cache; onRewardVideoAdLoad below does nothing.
                onLoaded(GroMoreReward.this);
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            //激励视频加载失败回调
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onError(GroMoreReward.this, adError.code, adError.message);
            }
        });
    }

    /**
     * Final because the constructor calls it; load depends on rewardAdListener and rewardSlot
     * being set here.
     */
    public final void initConfig() {
        rewardAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                notifyShown(GroMoreReward.this);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                //Reward ad display failed callback
                notifyShowError(GroMoreReward.this, adError.code, adError.message);
            }

            @Override
            public void onRewardClick() {
                //Reward ad clicked callback
                onClick(GroMoreReward.this);
            }


            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Takes GroMore's verification result as it is, so a callback with a failed
                // verification leaves the reward ungranted.
                rewardGranted = rewardItem.rewardVerify();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // Playback errors go through the show-error path with code -1.
                notifyShowError(GroMoreReward.this, -1, "\u89c6\u9891\u64ad\u653e\u5931\u8d25");
            }

            @Override
            public void onRewardedAdClosed() {
                onClosed(GroMoreReward.this);
            }

            @Override
            public void onSkippedVideo() {
            }


        };

        // Orientation is captured once, at construction.
        int orientation = activity.getResources().getConfiguration().orientation;


        // The same user id is sent under three keys as custom data, alongside setUserID below.
        HashMap map = new HashMap<>();
        map.put("pangle", adSlot.getUserId());
        map.put("gdt", adSlot.getUserId());
        map.put("ks", adSlot.getUserId());
        rewardSlot =
                new GMAdSlotRewardVideo.Builder()
                        .setMuted(true)
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // optional
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // optional
                        .setCustomData(map)
                        .setRewardName("1") //设置奖励item名称
                        .setRewardAmount(1) //设置奖励item数量
                        .setUserID(adSlot.getUserId()) // user id
                        .setOrientation(orientation) // screen orientation
                        .build();
    }
}
