/*
 * Base for native ads that places a view container on the activity and passes load and show events
 * on. addContainer builds a hidden FrameLayout, sized and offset by the ad slot, and adds it to
 * the activity's content; showContainer later makes it visible. Load results go to the
 * NativeAdCallback. The show event goes to the impl's showListener.
 */
package com.zalvaza.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdType;

/**
 * Base for native ads; the listener must be a com.zalvaza.sdk.ads.NativeAd, because every callback
 * casts it to that type.
 */
public abstract class NativeAd extends BaseAd {
    public NativeAdCallback listener;

    public NativeAd(Activity activity, String adUnitId, ZUAdSlot adSlot, NativeAdCallback listener) {
        super(activity, adUnitId, adSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.NATIVE;
    }

    public void notifyShown(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        com.zalvaza.sdk.ads.NativeAd impl = (com.zalvaza.sdk.ads.NativeAd) listener;
        ZUNativeAd.ZUNativeAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onNativeAdShow();
        }
    }

    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Must run before showContainer, which otherwise meets a null container. The margins are set
     * after addContentView and then applied again with setLayoutParams. For example, a slot with
     * left 20 and top 100 offsets the container 20 across and 100 down within the content view.
     */
    public void addContainer() {
        container = new FrameLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(adSlot.getWidth(), adSlot.getHeight());

        activity.addContentView(container, layoutParams);
        layoutParams.leftMargin = adSlot.getLeft();
        layoutParams.topMargin = adSlot.getTop();

        container.setLayoutParams(layoutParams);
        container.setVisibility(View.GONE);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Records the load before telling the impl; a click is not passed on.
     */
    public void onLoaded(NativeAd nativeAd) {
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(nativeAd);
    }

    /**
     * Clears loaded so a failed entry no longer counts as ready, then reports through
     * onAdLoadFailed.
     */
    public void onError(BaseAd baseAd, int code, String msg) {
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onAdLoadFailed(baseAd, code, msg);
    }

    public void onClick(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        com.zalvaza.sdk.ads.NativeAd impl = (com.zalvaza.sdk.ads.NativeAd) listener;
    }
}
