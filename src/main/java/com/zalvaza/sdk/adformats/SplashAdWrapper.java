/*
 * Wraps a TaurusX SplashAd that draws into the inherited container. load only fetches the ad, so
 * nothing appears until show calls showAd. The listener forwards events to the SplashAdBase
 * callbacks and empties the container on failure, close and skip. show plays a ready ad; otherwise
 * it reports a show error through the listener's showListener.
 */
package com.zalvaza.sdk.adformats;

import android.app.Activity;

import com.taurusx.ads.core.api.ad.SplashAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

public class SplashAdWrapper extends SplashAdBase {
    /**
     * Created by initAd during construction; load and show use it without a null check.
     */
    public SplashAd splashAd ;

    public SplashAdWrapper(Activity activity, String adUnitId, ZUAdSlot adSlot, SplashAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        initAd();
    }
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.Modoo;
    }
    @Override
    public int getPriority() {
        return 0;
    }
    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
        } else {
            // Fetches without displaying, so the container stays empty until show calls showAd.
            splashAd.loadAdOnly();
        }
    }
    @Override
    public void initAd() {
        // The base initAd runs first; the SplashAd built next is given the container field as the
        // place it draws into.
        super.initAd();

        splashAd = new SplashAd(activity);
        splashAd.setAdUnitId(adUnitId);
        // 开屏广告容器
        splashAd.setContainer(container);
        splashAd.setADListener(new com.taurusx.ads.core.api.listener.newapi.SplashAdListener() {
            // 开屏广告加载成功的回调
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
              SplashAdWrapper.this.onLoaded(SplashAdWrapper.this);
            }

            // 开屏广告展示成功的回调
            @Override
            public void onAdShown(ILineItem iLineItem) {
              SplashAdWrapper.this.notifyShown(SplashAdWrapper.this);
            }

            // 开屏广告加载失败的回调
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // Emptied before the failure is reported, so nothing from the failed request stays
                // in the container.
                SplashAdWrapper.this.container.removeAllViews();
              SplashAdWrapper.this.onAdFailed(SplashAdWrapper.this, adError.getCode(), adError.getMessage());
            }

            // 开屏广告被点击的回调
            @Override
            public void onAdClicked(ILineItem iLineItem) {
              SplashAdWrapper.this.onClick(SplashAdWrapper.this);
            }

            // 开屏广告被关闭的回调
            @Override
            public void onAdClosed(ILineItem iLineItem) {
                SplashAdWrapper.this.container.removeAllViews();
              SplashAdWrapper.this.onClosed(SplashAdWrapper.this);
            }

            // 开屏广告被跳过的回调
            @Override
            public void onAdSkipped(ILineItem iLineItem) {
                // A skip is handled the same way as a close: the container is emptied and onClosed
                // is reported.
                SplashAdWrapper.this.container.removeAllViews();
              SplashAdWrapper.this.onClosed(SplashAdWrapper.this);
            }
        });
    }

    @Override
    public void show() {
      // Cleared before the readiness check, so a failed show still makes the next load send a new
      // request.
      loaded = false ;
        if (splashAd.isReady()) {
            splashAd.showAd();
        } else if (listener != null) {
            // When the ad is not ready, a non-null listener must be an ads.SplashAd. Any other
            // type throws ClassCastException here.
            ZUSplashAd.ZUSplashAdListener showListener = ((com.zalvaza.sdk.ads.SplashAd) listener).showListener;
            // If showListener is null, the show error is dropped without any report.
            if (showListener != null) {
                showListener.onSplashAdShowError(-1, "广告没有加载好");
            }
        }
    }

}
