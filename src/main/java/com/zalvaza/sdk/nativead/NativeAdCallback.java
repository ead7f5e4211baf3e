package com.zalvaza.sdk.nativead;

import com.zalvaza.sdk.base.BaseAd;

/**
 * Load results of a native entry, told to its waterfall.
 */
public interface NativeAdCallback {

    void onAdLoaded(BaseAd baseAd);

    /**
     * The BaseAd passed back tells the waterfall which entry answered.
     */
    void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg);
}
