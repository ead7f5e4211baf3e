package com.zalvaza.sdk.banner;

import com.zalvaza.sdk.base.BaseAd;

/**
 * Load results of a banner entry; BannerAd casts implementations to BannerAdImpl.
 */
public interface BannerListener {

    void onAdLoaded(BaseAd baseAd);

    void onAdFailed(BaseAd baseAd, int code, String message);
}
