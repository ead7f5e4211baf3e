/*
 * Adapts a TradPlus TPBanner to BannerAd. The constructor runs addContainer, which creates the
 * banner, maps its clicks, impressions, load results and closes onto the base-class hooks, and
 * puts the banner in the container. load then re-attaches the banner if needed and requests an ad
 * for adUnitId. The priority is fixed at 0.
 */
package com.zalvaza.sdk.tradplus;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.model2.AdPlatform;

public class TradPlusBannerAd extends BannerAd {
    public TPBanner banner;

    public TradPlusBannerAd(Activity activity, String adUnitId, ZUAdSlot adSlot, BannerListener listener) {
        super(activity, adUnitId, adSlot, listener);
        // Must run here because load uses banner without a null check.
        addContainer();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TradPlus;
    }

    @Override
    public void load() {
        // A close took the view out of the container; it goes back for the new ad.
        if (banner.getParent() == null) {
            container.addView(banner);
        }
        banner.loadAd(adUnitId);
    }

    @Override
    public void addContainer() {
        // The parent's setup runs before the container is used below.
        super.addContainer();
        banner = new TPBanner(activity);
        banner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                TradPlusBannerAd.this.onClick(TradPlusBannerAd.this);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // Clearing loaded means a new load, which puts the banner back, is needed before
                // the banner counts as ready again.
                TradPlusBannerAd.this.container.removeAllViews();
                TradPlusBannerAd.this.loaded = false;
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                notifyShown(TradPlusBannerAd.this);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                // Load failures go to onError with TradPlus's error code and message.
                TradPlusBannerAd.this.onError(TradPlusBannerAd.this,
                        tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                TradPlusBannerAd.this.onLoaded(TradPlusBannerAd.this);
            }
        });
        // Empties the container first so that it holds only this banner.
        container.removeAllViews();
        container.addView(banner);
    }
}
