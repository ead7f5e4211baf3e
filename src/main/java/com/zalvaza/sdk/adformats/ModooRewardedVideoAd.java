/*
 * Wraps a TaurusX RewardedVideoAd as a Modoo rewarded ad whose priority is the eCPM recorded when
 * it is shown. load either reports an ad that is already loaded or requests a new one. The
 * listener forwards load, show, failure, click and close to the RewardedAd callbacks and records
 * the reward outcome in rewardGranted. show clears loaded and rewardGranted before asking the SDK
 * to play.
 */
package com.zalvaza.sdk.adformats;

import android.app.Activity;

import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.RewardedVideoAdListener;
import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.model.Network;
import com.taurusx.ads.core.api.model.SecondaryLineItem;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

public class ModooRewardedVideoAd extends RewardedAd {
    public RewardedVideoAd rewardedVideoAd;
    /**
     * eCPM times 100, cut to an int; it is 0 until an ad is shown and is updated on each
     * onAdShown. Example: an eCPM of 12.345 gives 1234.
     */
    public int ecpm;

    public ModooRewardedVideoAd(Activity activity, String adUnitId, ZUAdSlot adSlot, RewardAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        initRewardedVideo();
    }
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.Modoo;
    }
    @Override
    public int getPriority() {
        // Returns the scaled eCPM of the last shown ad, so the priority only changes after a show.
        return ecpm;
    }
    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
        } else {
            rewardedVideoAd.loadAd();
        }
    }
    public final void initRewardedVideo() {
        rewardedVideoAd = new RewardedVideoAd(activity);
        // 传入广告位ID
        rewardedVideoAd.setAdUnitId(adUnitId);

        // 设置RewardedVideoAdListener
        rewardedVideoAd.setADListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                onLoaded(ModooRewardedVideoAd.this);
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {

                // MOBRAIN reports its eCPM on the secondary line item
                if (iLineItem.getNetwork() == Network.MOBRAIN) {
                    SecondaryLineItem secondaryLineItem = iLineItem.getSecondaryLineItem();
                    if (secondaryLineItem != null) {
                        // Scaled the same way as the other branch: an eCPM of 3.5 becomes 350.
                        ecpm = (int) (secondaryLineItem.geteCPM() * 100);
                    } else {
                        // With no secondary line item there is no price to read, so the priority
                        // falls back to 0.
                        ecpm = 0;

                    }
                } else {
                    ecpm = (int) (iLineItem.getEcpm() * 100);
                }
                // ecpm is set before the shown callback, so a listener that reads getPriority
                // there sees this ad's price.
                notifyShown(ModooRewardedVideoAd.this);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                onError(ModooRewardedVideoAd.this, adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdClicked(ILineItem is) {
                onClick(ModooRewardedVideoAd.this);
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
              onClosed(ModooRewardedVideoAd.this);
            }

            // Video start and completion are ignored; only onRewarded and onRewardFailed change
            // the reward flag.
            @Override
            public void onVideoStarted(ILineItem iLineItem) {
            }

            @Override
            public void onVideoCompleted(ILineItem iLineItem) {
            }

            @Override
            public void onRewardFailed(ILineItem iLineItem) {
                // rewardGranted holds only the latest reward outcome. show clears it before
                // each show.
                rewardGranted = false;
            }

            @Override
            public void onRewarded(ILineItem iLineItem, RewardedVideoAd.RewardItem rewardItem) {
                // Set when the SDK grants the reward; it stays true until the next show or a
                // reward failure.
                rewardGranted = true;
            }
        });

    }

    @Override
    public void show(String extraInfo) {
      // This shows the ad. loaded and rewardGranted are cleared first, and extraInfo is passed on to
      // show(). If the ad is not ready, a show error with code -1 is reported instead.
      loaded = false ;
        rewardGranted = false ;
        if(rewardedVideoAd.isReady()){
            rewardedVideoAd.show(activity, extraInfo);
        }else {
            notifyShowError(this, - 1, "广告没有准备好");
        }

    }


}
