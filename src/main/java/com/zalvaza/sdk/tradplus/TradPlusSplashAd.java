/*
 * Adapts a TradPlus TPSplash to SplashAdBase. initAd, run from the constructor, creates the splash
 * and routes its events to the base-class hooks. show clears loaded and draws the ad into the
 * container. Load failures go to onAdFailed rather than onError, and a close empties the container
 * before onClosed is reported.
 */
package com.zalvaza.sdk.tradplus;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

public class TradPlusSplashAd extends SplashAdBase {
    public TPSplash splash;

    public TradPlusSplashAd(Activity activity, String adUnitId, ZUAdSlot adSlot, SplashAdCallback callback) {
        super(activity, adUnitId, adSlot, callback);
        // Must run here because load and show use splash without a null check.
        initAd();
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
        splash.loadAd(null);
    }

    @Override
    public void initAd() {
        super.initAd();
        splash = new TPSplash(activity, adUnitId);
        splash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                TradPlusSplashAd.this.onLoaded(TradPlusSplashAd.this);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                TradPlusSplashAd.this.notifyShown(TradPlusSplashAd.this);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                TradPlusSplashAd.this.onClick(TradPlusSplashAd.this);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // The container is emptied first, so the splash view is gone by the time
                // onClosed's listeners run.
                TradPlusSplashAd.this.container.removeAllViews();
                TradPlusSplashAd.this.onClosed(TradPlusSplashAd.this);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                // Here super is SplashAdListener, so its own handling of the failure runs before
                // this class reports it.
                super.onAdLoadFailed(tpAdError);
                TradPlusSplashAd.this.onAdFailed(TradPlusSplashAd.this,
                        tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }
        });
    }

    @Override
    public void show() {
        // Clearing loaded means this ad must be loaded again before it counts as ready.
        loaded = false;
        splash.showAd(container);
    }
}
