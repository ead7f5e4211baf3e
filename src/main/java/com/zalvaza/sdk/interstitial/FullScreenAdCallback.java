package com.zalvaza.sdk.interstitial;

import com.zalvaza.sdk.base.BaseAd;

/**
 * Load results of an interstitial or full-screen entry, told to its waterfall.
 */
public interface FullScreenAdCallback {

    void onAdLoaded(BaseAd baseAd);

    /**
     * Failures here come through onAdFailed, while the other entry callbacks name theirs
     * onAdLoadFailed.
     */
    void onAdFailed(BaseAd baseAd, int code, String message);
}
