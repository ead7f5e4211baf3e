/*
 * Wraps a GDT NativeExpressAD template ad as a NativeAd. addContainer builds the loader sized from
 * the slot, converting its pixel width and height to dp. load asks for one ad, and the first
 * returned view is kept in nativeExpressAdView. showContainer then renders that view and swaps it
 * into the container, while a close clears loaded and empties the container.
 */
package com.zalvaza.sdk.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.nativead.NativeAd;
import com.zalvaza.sdk.nativead.NativeAdCallback;

import java.util.List;

/**
 * The constructor calls addContainer, which creates nativeExpressAd. load needs it.
 */
public class GdtNativeAd extends NativeAd {

    public NativeExpressAD nativeExpressAd;
    /**
     * Null until onADLoaded gets a non-empty list; showContainer dereferences it, so showContainer
     * may only run after a successful load.
     */
    public NativeExpressADView nativeExpressAdView;

    public GdtNativeAd(Activity context, String adId, ZUAdSlot adSlot, NativeAdCallback adListener) {
        super(context, adId, adSlot, adListener);
        addContainer();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    @Override
    public void load() {
        // Requests a single ad; onADLoaded still guards against an empty result.
        nativeExpressAd.loadAD(1);
    }

    @Override
    public void addContainer() {
        super.addContainer();
        nativeExpressAd = new NativeExpressAD(activity,
            new ADSize(ZSUtils.pxToDp(activity, adSlot.getWidth()),
                ZSUtils.pxToDp(activity, adSlot.getHeight())), adUnitId, new
            NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // An empty list is treated as a load failure with code -1 rather than as a
                    // success.
                    if (list.size() == 0) {
                        onError(GdtNativeAd.this, -1, "没有合适的广告");
                    } else {
                        nativeExpressAdView = list.get(0);
                        onLoaded(GdtNativeAd.this);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView v) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView v) {
                }

                @Override
                public void onADExposure(NativeExpressADView v) {
                    notifyShown(GdtNativeAd.this);
                }

                @Override
                public void onADClicked(NativeExpressADView v) {
                    onClick(GdtNativeAd.this);
                }

                @Override
                public void onADClosed(NativeExpressADView v) {
                    // The close mirrors the banner: the ad stops counting as loaded and its view
                    // leaves the container.
                    loaded = false;
                    container.removeAllViews();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView v) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView v) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView v) {
                }

                @Override
                public void onNoAD(AdError error) {
                    onError(GdtNativeAd.this, error.getErrorCode(), error.getErrorMsg());
                }
            });
    }

    @Override
    public void showContainer() {
        super.showContainer();
        // The view is rendered and the container emptied before adding, so an earlier view, or
        // this same view on a repeat show, is not attached twice.
        nativeExpressAdView.render();
        container.removeAllViews();
        container.addView(nativeExpressAdView);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
