/*
 * Adapts a TopOn ATNative ad to the base native ad class. addContainer creates the ATNative with a
 * network listener that reports load success and failure. load() passes the slot size as local
 * extras and requests an ad. showContainer takes the fetched NativeAd, attaches impression, click
 * and close listeners, renders its media view into the container and prepares it. The priority is
 * always 0, so these ads are not ranked by eCPM.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.nativead.NativeAdCallback;

import java.util.HashMap;

/**
 * TopOn 原生广告
 */
public class TopOnNativeAd extends com.zalvaza.sdk.nativead.NativeAd {

    /**
     * Built once in addContainer; load and showContainer both use this instance.
     */
    public ATNative nativeAd;

    public TopOnNativeAd(Activity activity, String adUnitId, ZUAdSlot adSlot, NativeAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        addContainer();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TopOn;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void load() {
        // A new map is built on each load, so the current slot width and height go with every
        // request.
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adSlot.getWidth());
        localExtra.put("key_height", adSlot.getHeight());
        nativeAd.setLocalExtra(localExtra);
        nativeAd.makeAdRequest();
    }

    @Override
    public void addContainer() {
        super.addContainer();
        nativeAd = new ATNative(activity, adUnitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                onLoaded(TopOnNativeAd.this);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                onError(TopOnNativeAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }
        });
    }

    @Override
    public void showContainer() {
        super.showContainer();
        // When no fetched ad is available (null), nothing is rendered and the container stays as
        // the super call left it.
        NativeAd myNativeAd = nativeAd.getNativeAd();
        if (myNativeAd != null) {
            final ATNativeAdView nativeAdView = new ATNativeAdView(activity);
            myNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    notifyShown(TopOnNativeAd.this);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    onClick(TopOnNativeAd.this);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

                }
            });

            myNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                    // Closing empties the container and clears loaded, so a new load is needed
                    // before this ad can be shown again.
                    container.removeAllViews();
                    loaded = false;
                }
            });

            myNativeAd.renderAdView(nativeAdView, new ATNativeAdRenderer<View>() {
                @Override
                public View createView(Context context, int networkFirmId) {
                    // The renderer returns a blank placeholder view; the ad's media view is what
                    // actually goes into the container.
                    final View parentView = new View(activity);
                    return parentView;
                }

                @Override
                public void renderAdView(View view, com.anythink.nativead.unitgroup.a nativeAd) {
                    View mediaView = nativeAd.getAdMediaView();
                    // The media view is added to container directly, not to nativeAdView.
                    container.addView(mediaView);
                }
            });

            // prepare is called after renderAdView, with the same nativeAdView the renderer
            // received.
            myNativeAd.prepare(nativeAdView);
        }
    }
}
