/*
 * Adapts a TopOn ATSplashAd to SplashAdBase. initAd builds the ad with a listener and passes the
 * slot size as local extras, load() fetches it, and show() renders it into the container. A
 * no-fill error or a timeout empties the container and goes to onAdFailed. A dismiss empties the
 * container and calls onClosed.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

import java.util.HashMap;

/**
 * Splash adapter; adUnitId is the TopOn placement id.
 */
public class TopOnSplashAd extends SplashAdBase {

    public ATSplashAd splashAd;

    public TopOnSplashAd(Activity activity, String adUnitId, ZUAdSlot adSlot, SplashAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        initAd();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TopOn;
    }

    @Override
    public void load() {
        splashAd.loadAd();
    }

    @Override
    public void initAd() {
        super.initAd();
        ATSplashAdListener listener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // A load that arrives after the timeout is not reported, because onAdLoadTimeout
                // has already signalled failure.
                if (!isTimeout) {
                    onLoaded(TopOnSplashAd.this);
                }
            }


            @Override
            public void onNoAdError(AdError adError) {
                // The container is emptied before the failure is reported, so a failed ad leaves
                // nothing on screen.
                container.removeAllViews();
                onAdFailed(TopOnSplashAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                notifyShown(TopOnSplashAd.this);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                onClick(TopOnSplashAd.this);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                container.removeAllViews();
                onClosed(TopOnSplashAd.this);
            }

            @Override
            public void onAdLoadTimeout() {
                container.removeAllViews();
                onAdFailed(TopOnSplashAd.this, -1, "广告加载超时");
            }
        };

        // 3000 is passed to the SDK as its load timeout; when it runs out, onAdLoadTimeout fires.
        splashAd = new ATSplashAd(activity, adUnitId, null, listener, 3000);
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adSlot.getWidth());
        localExtra.put("key_height", adSlot.getHeight());
        splashAd.setLocalExtra(localExtra);
    }

    @Override
    public void show() {
        // loaded is cleared when the ad is shown, so each splash needs its own load.
        loaded = false;
        splashAd.show(activity, container);
    }

    @Override
    public int getPriority() {
        // The priority is fixed at 0, so splash ads are not ranked by eCPM.
        return 0;
    }
}
