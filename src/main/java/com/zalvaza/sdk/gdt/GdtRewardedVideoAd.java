/*
 * Adapts a GDT RewardVideoAD to the RewardedAd base. initAd, run from the constructor, creates the
 * SDK object with a listener and attaches server-side verification options built from the slot's
 * user ID and ad unit ID. A load counts as done when the video is cached, and onReward sets
 * rewardGranted. The single SDK error callback is split into a load failure or a show failure
 * according to loadRequested.
 */
package com.zalvaza.sdk.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

import java.util.Map;

/**
 * loadRequested tells load errors apart from show errors. It is true only between load and show.
 */
public class GdtRewardedVideoAd extends RewardedAd {

    public RewardVideoAD rewardVideoAd;

    public boolean loadRequested;

    public GdtRewardedVideoAd(Activity ctx, String adId, ZUAdSlot adSlot, RewardAdCallback cb) {
        super(ctx, adId, adSlot, cb);
        initAd();
    }

    @Override
    public void show(String extraInfo) {
        // All three flags are reset before showAD, so any later SDK error is reported as a show
        // error and the reward starts ungranted for this showing.
        loaded = false;
        rewardGranted = false;
        loadRequested = false;
        rewardVideoAd.showAD();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    @Override
    public void load() {
        loadRequested = true;
        rewardVideoAd.loadAD();
    }

    public final void initAd() {
        rewardVideoAd = new RewardVideoAD(activity, adUnitId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // ignore
            }

            @Override
            public void onVideoCached() {
                onLoaded(GdtRewardedVideoAd.this);
            }

            @Override
            public void onADShow() {
                notifyShown(GdtRewardedVideoAd.this);
            }

            @Override
            public void onADExpose() {
                // ignore
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Only records the grant; the reward map is not read.
                rewardGranted = true;
            }

            @Override
            public void onADClick() {
                onClick(GdtRewardedVideoAd.this);
            }

            @Override
            public void onVideoComplete() {
                // ignore
            }

            @Override
            public void onADClose() {
                onClosed(GdtRewardedVideoAd.this);
            }

            @Override
            public void onError(AdError adError) {
                if (loadRequested) {
                    // Qualified with the outer instance because the listener's own
                    // onError(AdError) hides the outer method by name, and the three-argument call
                    // would not compile against it.
                    GdtRewardedVideoAd.this.onError(GdtRewardedVideoAd.this, adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    notifyShowError(GdtRewardedVideoAd.this, adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });

        // The custom data carries the slot's ad unit ID, read from adSlot rather than from the
        // adUnitId field.
        final ServerSideVerificationOptions option = new ServerSideVerificationOptions.Builder()
            .setUserId(adSlot.getUserId())
            .setCustomData(adSlot.getAdUnitId())
            .build();
        rewardVideoAd.setServerSideVerificationOptions(option);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
