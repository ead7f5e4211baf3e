/*
 * Base for splash ads: it holds the SplashAdCallback, builds a FrameLayout container positioned
 * from the slot, and turns load results into listener calls while tracking the loaded flag.
 * Subclasses call initAd to place the container and show to clear loaded before displaying. From
 * their SDK listeners they call the onLoaded, onAdFailed, notifyShown and onClosed hooks.
 */
package com.zalvaza.sdk.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdType;

public abstract class SplashAdBase extends BaseAd {

    // 用户交互监听
    public final SplashAdCallback listener;
    // 根布局
    public FrameLayout container;

    public SplashAdBase(Activity act,
                        String adUnitId,
                        ZUAdSlot adSlot,
                        SplashAdCallback callback) {
        super(act, adUnitId, adSlot);
        this.listener = callback;
    }

    @Override
    public AdType getAdType() {
        return AdType.SPLASH;
    }

    /**
     * The show and close callbacks below need the callback to be a SplashAd, or their cast throws.
     */
    public void onLoaded(BaseAd ad) {
        loaded = true;

        // A null listener only skips the notification; loaded is still set.
        if (listener == null) return;
        listener.onAdLoaded(ad);
    }

    public void notifyShown(BaseAd ad) {
        if (listener == null) return;
        // Only the show listener of the SplashAd hears show and close.
        com.zalvaza.ad.ZUSplashAd.ZUSplashAdListener showListener = ((com.zalvaza.sdk.ads.SplashAd) listener).showListener;
        if (showListener != null) {
            showListener.onSplashAdShow();
        }
    }

    public void initAd() {
        container = new FrameLayout(activity);
        final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(adSlot.getWidth(), adSlot.getHeight());
        // The margins are set after the container is added, and setLayoutParams then applies the
        // changed params again.
        activity.addContentView(container, params);
        params.leftMargin = adSlot.getLeft();
        params.topMargin = adSlot.getTop();
        container.setLayoutParams(params);
    }

    public void show() {
        // Cleared on show, so the ad reads as not ready once it has been displayed.
        loaded = false;
    }

    public void onAdFailed(BaseAd ad, int errCode, String errMsg) {
        // A failed load also clears loaded, so an earlier success does not keep the ad marked as
        // ready.
        loaded = false;

        if (listener == null) return;
        listener.onAdLoadFailed(ad, errCode, errMsg);

    }

    public void onClosed(SplashAdBase ad) {
        if (listener == null) return;

        com.zalvaza.ad.ZUSplashAd.ZUSplashAdListener showListener = ((com.zalvaza.sdk.ads.SplashAd) listener).showListener;
        if (showListener != null) {
            showListener.onSplashAdClose();
        }

    }

    public void onClick(BaseAd ad) {
        if (listener == null) return;
        // 点击不通知开屏监听
    }
}
