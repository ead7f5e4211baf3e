/*
 * Adapts a GroMore unified native unit to the NativeAd contract. Each load requests a single ad
 * and keeps the first result. It wires a NativeExpressListener and, where offered, a
 * DislikeListener to that ad, starts rendering and reports success. The rendered view reaches the
 * container later through NativeExpressListener. Those listeners reset the loaded flag through
 * setLoaded when the ad is dismissed or fails to render.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.nativead.NativeAd;
import com.zalvaza.sdk.nativead.NativeAdCallback;

import java.util.List;

public class GroMoreNative extends NativeAd {

    public GMNativeAd nativeAd;
    public GMAdSlotNative nativeSlot;

    public GroMoreNative(Activity activity, String id, ZUAdSlot adSlot, NativeAdCallback listener) {
        super(activity, id, adSlot, listener);
        addContainer();
    }

    // Lets the listener classes of this package reset the inherited load flag.
    static void setLoaded(GroMoreNative ad, boolean loaded) {
        ad.loaded = loaded;
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Pre-eCPM of the kept ad truncated to an int, 0 before a successful load.
        return nativeAd == null ? 0 : (int) Double.parseDouble(nativeAd.getPreEcpm());
    }

    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
            return;
        }

        new GMUnifiedNativeAd(activity, adUnitId).loadAd(nativeSlot, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> nativeAdList) {
                // An empty result counts as no fill and is reported as error -1 with a fixed
                // message.
                if (nativeAdList.size() == 0) {
                    //广告无填充
                    loaded = false;
                    onError(GroMoreNative.this, -1, "\u6ca1\u6709\u5408\u9002\u7684\u5e7f\u544a");
                    return;
                }

                // The slot asks for one ad, so only the first entry is used.
                nativeAd = nativeAdList.get(0);

                nativeAd.setNativeAdListener(new NativeExpressListener(GroMoreNative.this, nativeAd));

                if (nativeAd.hasDislike()) {
                    nativeAd.setDislikeCallback(activity, new DislikeListener(GroMoreNative.this));
                }
                // Success is reported right after render is requested; the view itself is added by
                // NativeExpressListener.onRenderSuccess.
                nativeAd.render();
                loaded = true;
                onLoaded(GroMoreNative.this);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                loaded = false;
                onError(GroMoreNative.this, adError.code, adError.message);
            }
        });
    }

    @Override
    public void addContainer() {
        // The slot built below passes adSlot width and height through pxToDp, while
        // NativeExpressListener uses the same values unconverted as layout sizes.
        super.addContainer();

        //Uses Builder mode to construct ad params
        nativeSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setAdCount(1)
                .setImageAdSize(ZSUtils.pxToDp(activity, adSlot.getWidth()), ZSUtils.pxToDp(activity, adSlot.getHeight()))
                .build();
    }
}
