/*
 * Adapts a TradPlus TPNative to NativeAd. addContainer, run from the constructor, creates the
 * native loader and its listener. On a successful load, the ad is rendered straight into the
 * container with the tp_native_ad_list_item layout before onLoaded is reported. A close empties
 * the container and clears loaded, so a fresh load is needed.
 */
package com.zalvaza.sdk.tradplus;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.nativead.NativeAd;
import com.zalvaza.sdk.nativead.NativeAdCallback;

public class TradPlusNativeAd extends NativeAd {
    public TPNative tpNative;

    public TradPlusNativeAd(Activity activity, String adUnitId, ZUAdSlot adSlot, NativeAdCallback callback) {
        super(activity, adUnitId, adSlot, callback);
        // Must run here because load uses tpNative without a null check.
        addContainer();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TradPlus;
    }

    @Override
    public void load() {
        tpNative.loadAd();
    }

    @Override
    public void addContainer() {
        super.addContainer();
        tpNative = new TPNative(activity, adUnitId);
        tpNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                // Clears the previous ad's views so each load shows only the new ad. Rendering
                // before onLoaded means listeners find the ad already in the container.
                container.removeAllViews();
                tpNative.getNativeAd().showAd(container, R.layout.tp_native_ad_list_item, "");
                TradPlusNativeAd.this.onLoaded(TradPlusNativeAd.this);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                // Load failures are passed to onError with TradPlus's error code and message.
                TradPlusNativeAd.this.onError(TradPlusNativeAd.this,
                        tpAdError.getErrorCode(), tpAdError.getErrorMsg());
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                notifyShown(TradPlusNativeAd.this);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                TradPlusNativeAd.this.onClick(TradPlusNativeAd.this);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                TradPlusNativeAd.this.container.removeAllViews();
                TradPlusNativeAd.this.loaded = false;
            }


        });
    }
}
