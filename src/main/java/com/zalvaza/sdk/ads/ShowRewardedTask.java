package com.zalvaza.sdk.ads;

/**
 * Runs the rewarded ad's show with the caller's extra info on the UI thread.
 */
public class ShowRewardedTask implements Runnable {
    public final RewardedVideoAd owner;
    public final String extraInfo;

    public ShowRewardedTask(RewardedVideoAd owner, String extraInfo) {
        this.owner = owner;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        owner.ad.show(extraInfo);
    }
}
