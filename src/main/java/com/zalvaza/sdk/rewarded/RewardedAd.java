/*
 * Base for rewarded video ads that tracks the inherited loaded flag and a rewardGranted flag and
 * passes events on. Load outcomes go to the RewardAdCallback. Show, show error, close and click go
 * to the showListener of that callback cast to RewardedVideoAd, so the callback must be that type.
 * show resets both flags and onClosed passes rewardGranted to the close event, so whatever sets
 * the flag between show and close decides what the close reports.
 */
package com.zalvaza.sdk.rewarded;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.ads.RewardedVideoAd;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdType;

public abstract class RewardedAd extends BaseAd {
    public final RewardAdCallback listener;

    public RewardedAd(Activity activity, String adUnitId, ZUAdSlot adSlot, RewardAdCallback listener) {
        super(activity, adUnitId, adSlot);
        this.listener = listener;
    }

    /**
     * Cleared by show and read by onClosed; nothing in this class sets it true.
     */
    public boolean rewardGranted;

    /**
     * Resets both flags; the subclasses then show the ad.
     */
    public void show(String extraInfo) {
        loaded = false;
        rewardGranted = false;
    }

    public void onLoaded(BaseAd baseAd) {
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(baseAd);
    }

    public void notifyShown(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        RewardedVideoAd impl = (RewardedVideoAd) listener;
        ZURewardedVideoAd.ZURewardedVideoAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onRewardedVideoAdShow();
        }
    }

    @Override
    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }


    public void onError(BaseAd baseAd, int code, String msg) {
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onAdLoadFailed(baseAd, code, msg);
    }

    /**
     * Unlike onError this keeps loaded unchanged, and the failure goes to the showListener rather
     * than the load callback.
     */
    public void notifyShowError(BaseAd baseAd, int code, String msg) {
        if (listener == null) {
            return;
        }
        RewardedVideoAd impl = (RewardedVideoAd) listener;
        ZURewardedVideoAd.ZURewardedVideoAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onRewardedVideoAdShowError(code, msg);
        }
    }

    /**
     * 激励视频广告被关闭。
     */
    public void onClosed(RewardedAd rewardedAd) {
        if (listener == null) {
            return;
        }
        // The value passed is whatever the flag holds now; if nothing has changed it since show,
        // the close reports false.
        boolean granted = rewardGranted;
        RewardedVideoAd impl = (RewardedVideoAd) listener;
        ZURewardedVideoAd.ZURewardedVideoAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onRewardedVideoAdClose(granted);
        }
    }

    /**
     * Unlike the interstitial and native bases, a click is passed on here, to
     * onRewardedVideoAdClick.
     */
    public void onClick(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        RewardedVideoAd impl = (RewardedVideoAd) listener;
        ZURewardedVideoAd.ZURewardedVideoAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onRewardedVideoAdClick();
        }
    }
}
