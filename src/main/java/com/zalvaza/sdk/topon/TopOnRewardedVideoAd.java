/*
 * Adapts a TopOn ATRewardVideoAd to the RewardedAd base. setupRewardVideo builds the ad, attaches
 * the slot's user id as local extras and routes the SDK callbacks to the inherited hooks. show()
 * resets state and plays the ad if it is ready. onReward marks the reward as granted, and the eCPM
 * taken at play start sets the priority.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

import java.util.HashMap;

/**
 * TopOn 激励视频广告
 */
public class TopOnRewardedVideoAd extends RewardedAd {

    public ATRewardVideoAd rewardVideoAd;
    public int ecpm;

    public TopOnRewardedVideoAd(Activity activity, String adUnitId, ZUAdSlot adSlot, RewardAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        setupRewardVideo();
    }

    @Override
    public void show(String extraInfo) {
        // Both flags are reset before the ready check: loaded, so the ad must be loaded again, and
        // rewardGranted, so a reward from an earlier play does not carry into this one.
        loaded = false;
        rewardGranted = false;
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            notifyShowError(this, -1, "缓存的广告已过期");
        }
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TopOn;
    }

    @Override
    public int getPriority() {
        return ecpm * 100;
    }

    @Override
    public void load() {
        rewardVideoAd.load();
    }

    public void setupRewardVideo() {
        rewardVideoAd = new ATRewardVideoAd(activity, adUnitId);
        HashMap<String, Object> localExtra = new HashMap<>();
        // The extras are set once here, so the user id is fixed at construction for every later
        // load.
        localExtra.put("user_id", adSlot.getUserId());
        localExtra.put("user_custom_data", adSlot.getUserId());
        rewardVideoAd.setLocalExtra(localExtra);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                onLoaded(TopOnRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                onError(TopOnRewardedVideoAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // The eCPM is truncated at play start; for example, 4.3 gives 4 and a priority of
                // 400.
                ecpm = (int) atAdInfo.getEcpm();
                notifyShown(TopOnRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A playback failure goes through the show-error path, separate from onError,
                // which handles load failures.
                notifyShowError(TopOnRewardedVideoAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                onClosed(TopOnRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                onClick(TopOnRewardedVideoAd.this);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // This only sets the flag; if the ad closes before this callback arrives, the flag
                // stays false.
                rewardGranted = true;
            }
        });
    }
}
