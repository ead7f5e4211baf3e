// Stand-in for TradPlus ads SDK: loads a native ad on the main looper.
package com.tradplus.ads.open.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TPNative {
    private final String adUnitId;
    private NativeAdListener listener;
    private TPBaseAd nativeAd;

    public TPNative(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdLoadFailed(new TPAdError(204, "no fill"));
                return;
            }
            nativeAd = new TPBaseAd(() -> listener.onAdImpression(new TPAdInfo()));
            listener.onAdLoaded(new TPAdInfo(), nativeAd);
        });
    }

    public TPBaseAd getNativeAd() {
        return nativeAd;
    }
}
