// Stand-in for TaurusX (Modoo) ads SDK: what its interstitial, rewarded video and splash share (unit id, listener, load on the main looper, readiness);
// the line items that fill them report an eCPM of 0 unless a test sets one.
package com.taurusx.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

abstract class FullScreenAd<L extends AdListener> {
    public static double ecpm;
    private String adUnitId;
    L listener;
    private ILineItem lineItem;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(L listener) {
        this.listener = listener;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An id starting with "nofill" always fails here; the SDK asks its server.
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailedToLoad(new AdError(204, "no fill"));
            } else {
                lineItem = new ILineItem() {
                    @Override
                    public double getEcpm() {
                        return ecpm;
                    }
                };
                listener.onAdLoaded(lineItem);
            }
        });
    }

    public boolean isReady() {
        return lineItem != null;
    }

    /** The loaded ad, spent by showing it. */
    ILineItem take() {
        ILineItem shown = lineItem;
        lineItem = null;
        return shown;
    }
}
