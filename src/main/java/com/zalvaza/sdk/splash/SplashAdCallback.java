package com.zalvaza.sdk.splash;

import com.zalvaza.sdk.base.BaseAd;

/**
 * Load results of a splash entry, told to its waterfall.
 */
public interface SplashAdCallback {

    void onAdLoaded(BaseAd baseAd);

    /**
     * The BaseAd passed back tells the waterfall which entry answered.
     */
    void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg);
}
