/*
 * Adapts a TradPlus TPInterstitial to InterstitialAd. setupAd, run from the constructor, creates
 * the interstitial and routes its events to the base-class hooks. TradPlus reports both load and
 * show failures through onAdFailed. isLoading, set by load and cleared by show, decides which of
 * the two a failure is reported as.
 */
package com.zalvaza.sdk.tradplus;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdPlatform;

public class TradPlusInterstitialAd extends InterstitialAd {
    public TPInterstitial interstitial;
    /**
     * True from load until show, and selects the error path in onAdFailed.
     */
    public boolean isLoading;

    public TradPlusInterstitialAd(Activity activity, String adUnitId, ZUAdSlot adSlot, FullScreenAdCallback callback) {
        super(activity, adUnitId, adSlot, callback);
        // Must run here because load and show use interstitial without a null check.
        setupAd();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void show(String placement) {
        // Clearing loaded means the shown ad no longer counts as ready. Clearing isLoading before
        // showAd sends a failure during display to notifyShowError.
        loaded = false;
        isLoading = false;
        interstitial.showAd(activity, placement);
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TradPlus;
    }

    @Override
    public void load() {
        isLoading = true;
        interstitial.loadAd();
    }

    public void setupAd() {
        interstitial = new TPInterstitial(activity, adUnitId, true);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                TradPlusInterstitialAd.this.onClick(TradPlusInterstitialAd.this);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                TradPlusInterstitialAd.this.onClosed(TradPlusInterstitialAd.this);
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // While loading, the failure is a load error and goes to onError; otherwise it is
                // reported as a show error.
                if (TradPlusInterstitialAd.this.isLoading) {
                    TradPlusInterstitialAd.this.onError(TradPlusInterstitialAd.this,
                            tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                } else {
                    TradPlusInterstitialAd.this.notifyShowError(TradPlusInterstitialAd.this,
                            tpAdError.getErrorCode(), tpAdError.getErrorMsg());
                }
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                TradPlusInterstitialAd.this.notifyShown(TradPlusInterstitialAd.this);
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                TradPlusInterstitialAd.this.onLoaded(TradPlusInterstitialAd.this);
            }
        });
    }
}
