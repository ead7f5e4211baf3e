/*
 * Adapts a GroMore splash unit to SplashAdBase. initAd, run from the constructor, builds the
 * GroMore event listener and a fixed-size preloading slot whose timeout comes from adSlot. load
 * creates a new GMSplashAd per request, and on failure or timeout it empties the container before
 * reporting. show clears the loaded flag and renders the ad into the inherited container, while
 * skip and dismiss both empty it and report a close.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ads.SplashAd;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

public class GroMoreSplash extends SplashAdBase {

    public GMSplashAd splashAd;
    public GMAdSlotSplash splashSlot;
    /**
     * Shares its name with the inherited SplashAdCallback listener and hides it, which is why the
     * show-fail handler reaches the callback through GroMoreSplash.super.listener.
     */
    public GMSplashAdListener listener;

    public GroMoreSplash(Activity activity, String id, ZUAdSlot adSlot, SplashAdCallback listener) {
        super(activity, id, adSlot, listener);

        initAd();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Pre-eCPM string truncated to an int, 0 before any load.
        return splashAd == null ? 0 : (int) Double.parseDouble(splashAd.getPreEcpm());
    }

    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
            return;
        }
        splashAd = new GMSplashAd(this.activity, adUnitId);

        splashAd.setAdSplashListener(listener);

        splashAd.loadAd(this.splashSlot, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                container.removeAllViews();
                onAdFailed(GroMoreSplash.this, adError.code, adError.message);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                onLoaded(GroMoreSplash.this);
            }

            @Override
            public void onAdLoadTimeout() {
                container.removeAllViews();
                // A load timeout is reported as code -400 with a fixed message.
                onAdFailed(GroMoreSplash.this, -400, "\u52a0\u8f7d\u8d85\u65f6");
            }
        });

    }

    @Override
    public void initAd() {
        // Base setup runs first, before the GroMore listener and slot are built.
        super.initAd();
        listener = new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                notifyShown(GroMoreSplash.this);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // Splash ad display failed callback
                int code = adError.code;
                String message = adError.message;
                // Refers to the base class callback, not the GMSplashAdListener field of this
                // class; the cast below requires it to be a SplashAd.
                SplashAdCallback splashCallback = GroMoreSplash.super.listener;
                if (splashCallback != null) {
                    ZUSplashAd.ZUSplashAdListener adListener = ((SplashAd) splashCallback).showListener;
                    if (adListener != null) {
                        adListener.onSplashAdShowError(code, message);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                onClick(GroMoreSplash.this);
            }

            @Override
            public void onAdSkip() {
                // Skip and dismiss follow the same path, so a caller sees one close either way.
                container.removeAllViews();
                onClosed(GroMoreSplash.this);
            }

            @Override
            public void onAdDismiss() {
                container.removeAllViews();
                onClosed(GroMoreSplash.this);
            }
        };
        splashSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true)
                .setMuted(false)
                .setTimeOut(adSlot.getTimeout())
                .build();
    }

    @Override
    public void show() {
        // splashAd exists only after load, so load must come before show.
        loaded = false;
        splashAd.showAd(container);
    }
}
