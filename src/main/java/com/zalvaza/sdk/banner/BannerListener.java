package com.zalvaza.sdk.banner;

/**
 * Marker type; BannerAd casts implementations to BannerAdImpl.
 */
public interface BannerListener {

}
