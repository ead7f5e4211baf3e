// Stand-in for Pangle GroMore mediation SDK: an interstitial that loads on the main looper and, shown, shows and closes.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd {
    private final String adUnitId;
    private GMInterstitialAdListener listener;
    private boolean ready;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onInterstitialLoadFail(new AdError(204, "no fill"));
            } else {
                ready = true;
                callback.onInterstitialLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows nothing and reports show then close before returning; the real SDK closes only when
     * the user dismisses the ad.
     */
    public void showAd(Activity activity) {
        ready = false;
        listener.onInterstitialShow();
        listener.onInterstitialClosed();
    }

    public String getPreEcpm() {
        return "0";
    }
}
