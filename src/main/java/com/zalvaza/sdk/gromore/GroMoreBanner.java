/*
 * Adapts a GroMore banner unit to the BannerAd contract. The constructor builds one interaction
 * listener and one load slot through addContainer. Every load after that creates a fresh
 * GMBannerAd and attaches that listener, and on success it reports the load and puts the banner
 * view into the inherited container, filling it. Show, click and close events from GroMore are
 * routed back to the base class; closing empties the container and clears the loaded flag.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.model2.AdPlatform;

public class GroMoreBanner extends BannerAd {

    public GMBannerAd bannerAd;
    public GMAdSlotBanner bannerSlot;
    public GMBannerAdListener bannerListener;

    public GroMoreBanner(Activity activity, String id, ZUAdSlot adSlot, BannerListener listener) {
        super(activity, id, adSlot, listener);
        addContainer();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Truncates the ad's pre-eCPM string to an int, e.g. "12.7" gives 12. Before the first
        // load there is no ad and the result is 0, and a non-numeric string throws
        // NumberFormatException.
        return bannerAd == null ? 0 : (int) Double.parseDouble(bannerAd.getPreEcpm());
    }

    @Override
    public void load() {
        // An ad already marked loaded is reported again without a new request.
        if (loaded) {
            onLoaded(this);
            return;
        }

        // A new GMBannerAd is made per request; the listener and slot used below are the ones
        // addContainer built, so they must exist before load runs.
        bannerAd = new GMBannerAd(activity, adUnitId);
        //设置Banner广告的交互回调
        bannerAd.setAdBannerListener(bannerListener);
        bannerAd.loadAd(bannerSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // The load is reported before the banner view is attached, so the view is in the
                // container only after onLoaded returns.
                onLoaded(GroMoreBanner.this);
                container.removeAllViews();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View bannerView = bannerAd.getBannerView();
                container.addView(bannerView, lp);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                //Banner广告加载失败回调
                onError(GroMoreBanner.this, adError.code, adError.message);
            }
        });
    }

    @Override
    public void addContainer() {
        super.addContainer();
        // Built here rather than in load so every GMBannerAd created by load shares this one
        // listener.
        bannerListener = new GMBannerAdListener() {

            @Override
            public void onAdOpened() {
                //Banner广告打开的回调
            }

            @Override
            public void onAdLeftApplication() {
                //Banner广告离开应用的回调
            }

            @Override
            public void onAdClosed() {
                //Banner广告关闭后的回调
                loaded = false;
                // Clearing loaded above makes the next load fetch a new banner instead of
                // reporting the closed one again.
                container.removeAllViews();
            }

            @Override
            public void onAdShow() {
                //Banner广告显示回调
                notifyShown(GroMoreBanner.this);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                //Banner广告显示失败的回调
                int code = adError.code;
                String message = adError.message;
                BannerListener callback = GroMoreBanner.this.listener;
                if (callback != null) {
                    // The cast requires the banner listener to be a BannerAdImpl; any other
                    // BannerListener would throw ClassCastException here.
                    ZUBannerAd.ZUBannerAdListener adListener = ((BannerAdImpl) callback).showListener;
                    if (adListener != null) {
                        adListener.onBannerAdShowError(code, message);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                //Banner广告点击回调
                onClick(GroMoreBanner.this);
            }
        };

        //Banner广告加载参数
        bannerSlot =
                new GMAdSlotBanner.Builder()
                        .setBannerSize(6)
                        .setImageAdSize(adSlot.getWidth(), adSlot.getHeight())
                        .setRefreshTime(adSlot.getIntervals())
                        .build();
    }

    @Override
    public void showContainer() {
        super.showContainer();
    }
}
