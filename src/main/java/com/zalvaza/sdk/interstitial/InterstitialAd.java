/*
 * Base for interstitial ads that tracks the inherited loaded flag and passes lifecycle events on.
 * Load success and failure go to the FullScreenAdCallback itself. Show, show-error and close
 * events go through the showListener of that callback cast to InterstitialAdImpl, so the callback
 * must be that type. Each method returns quietly when no listener was given.
 */
package com.zalvaza.sdk.interstitial;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdType;

public abstract class InterstitialAd extends BaseAd {
    public final FullScreenAdCallback listener;

    public InterstitialAd(Activity activity, String adUnitId, ZUAdSlot adSlot, FullScreenAdCallback listener) {
        super(activity, adUnitId, adSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    public void onClick(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        InterstitialAdImpl impl = (InterstitialAdImpl) listener;
    }


    /**
     * Clears the loaded flag without telling the listener; the subclasses then show the ad.
     */
    public void show(String placement) {
        loaded = false;
    }


    public void onError(BaseAd baseAd, int code, String msg) {
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onAdFailed(baseAd, code, msg);
    }

    public void notifyShown(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        InterstitialAdImpl impl = (InterstitialAdImpl) listener;
        ZUInterstitialAd.ZUInterstitialAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onInterstitialAdShow();
        }

    }

    /**
     * loaded is set before the null check, so the state is kept even without a listener.
     */
    public void onLoaded(BaseAd baseAd) {
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(baseAd);
    }

    /**
     * Leaves loaded as it is; in this class only show and onError clear it.
     */
    public void onClosed(InterstitialAd interAd) {
        if (listener == null) {
            return;
        }
        InterstitialAdImpl impl = (InterstitialAdImpl) listener;
        ZUInterstitialAd.ZUInterstitialAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onInterstitialAdClose();
        }
    }

    /**
     * Unlike onError this keeps loaded unchanged and reports to the showListener rather than to
     * the load callback.
     */
    public void notifyShowError(BaseAd baseAd, int code, String msg) {
        if (listener == null) {
            return;
        }
        InterstitialAdImpl impl = (InterstitialAdImpl) listener;
        ZUInterstitialAd.ZUInterstitialAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onInterstitialAdShowError(code, msg);
        }
    }

}
