// Stand-in for TradPlus ads SDK: an interstitial that loads on the main looper and, shown, makes an impression and closes.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;

    public TPInterstitial(Activity activity, String adUnitId, boolean autoReload) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailed(new TPAdError(204, "no fill"));
            } else {
                listener.onAdLoaded(new TPAdInfo());
            }
        });
    }

    public void showAd(Activity activity, String sceneId) {
        listener.onAdImpression(new TPAdInfo());
        listener.onAdClosed(new TPAdInfo());
    }
}
