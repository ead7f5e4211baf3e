package com.zalvaza.sdk.rewarded;

import com.zalvaza.sdk.base.BaseAd;

/**
 * Load results of a rewarded video entry, told to its waterfall.
 */
public interface RewardAdCallback {

    void onAdLoaded(BaseAd baseAd);

    /**
     * The BaseAd passed back tells the waterfall which entry answered.
     */
    void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg);
}
