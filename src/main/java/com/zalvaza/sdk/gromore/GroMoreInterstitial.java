/*
 * Adapts a GroMore interstitial unit to the InterstitialAd contract. initConfig, run from the
 * constructor, builds the event listener and a slot whose square image size is derived from the
 * screen. Each load creates a new GMInterstitialAd with that listener and reports success as soon
 * as GroMore loads it. show clears the loaded flag, then shows the ad if it is ready or raises a
 * show error with code -1.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdPlatform;

public class GroMoreInterstitial extends InterstitialAd {

    public GMInterstitialAd interstitialAd;
    public GMInterstitialAdListener interstitialListener;
    public GMAdSlotInterstitial interstitialSlot;

    public GroMoreInterstitial(Activity activity, String id, ZUAdSlot adSlot, FullScreenAdCallback listener) {
        super(activity, id, adSlot, listener);
        initConfig();
    }

    @Override
    public void show(String placement) {
        // Cleared before the readiness check, so a failed show also makes the next load request a
        // new ad; interstitialAd must already exist from load.
        loaded = false;
        if (interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
        } else {
            notifyShowError(GroMoreInterstitial.this, -1, "\u5e7f\u544a\u5df2\u8fc7\u671f");
        }
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Pre-eCPM string truncated to an int, or 0 before any load; a non-numeric value throws
        // NumberFormatException.
        return interstitialAd == null ? 0 : (int) Double.parseDouble(interstitialAd.getPreEcpm());
    }

    @Override
    public void load() {
        // An already loaded ad is reported again instead of being replaced.
        if (loaded) {
            onLoaded(this);
            return;
        }
        interstitialAd = new GMInterstitialAd(activity, adUnitId);

        interstitialAd.setAdInterstitialListener(interstitialListener);

        interstitialAd.loadAd(interstitialSlot,
                new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // Unlike the full video adapter, success is reported on load without
                        // waiting for a cache callback.
                        onLoaded(GroMoreInterstitial.this);
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        //Interstitial loading failed callback, adError indicates the reason why loading failed
                        onError(GroMoreInterstitial.this, adError.code, adError.message);
                    }

                });
    }

    /**
     * Final because the constructor calls it; load uses interstitialListener and interstitialSlot
     * set here.
     */
    public final void initConfig() {
        // 用于配置interstitial 互动广告的行为，比如展示，点击，关闭等

        interstitialListener = new GMInterstitialAdListener() {
            // interstitial ad is displayed.
            @Override
            public void onInterstitialShow() {
                notifyShown(GroMoreInterstitial.this);
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                //The interstitial ad display failed callback. Parameters: error information
                notifyShowError(GroMoreInterstitial.this, adError.code, adError.message);
            }

            @Override
            public void onInterstitialAdClick() {
                //The interstitial ad clicked callback
                onClick(GroMoreInterstitial.this);
            }

            @Override
            public void onInterstitialClosed() {
                //The interstitial ad closed callback.
                onClosed(GroMoreInterstitial.this);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        };

        // Orientation is read once here, so the image size reflects the screen at construction
        // time.
        int orientation = activity.getResources().getConfiguration().orientation;

        // the shorter screen side, converted from pixels
        int width;

        // Any orientation other than landscape, including square or undefined, takes the width
        // branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = ZSUtils.pxToDp(this.activity, this.activity.getResources().getDisplayMetrics().heightPixels);
        } else {
            width = ZSUtils.pxToDp(this.activity, this.activity.getResources().getDisplayMetrics().widthPixels);
        }

        // square image at 80% of that side
        float expressViewAcceptedWidthDp = width * 0.8f;

        //设置广告参数
        int size = (int) expressViewAcceptedWidthDp;
        // Worked example: if pxToDp returns 360 for the short side, 360 * 0.8f is 288.0f and both
        // image dimensions are 288; 361 would give 288.8f, truncated to 288.
        interstitialSlot =
                new GMAdSlotInterstitial.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(size, size)
                        .build();

    }
}
