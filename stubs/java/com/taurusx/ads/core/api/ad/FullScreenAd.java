// Stand-in for TaurusX (Modoo) ads SDK: what its interstitial, rewarded video and splash share (unit id, listener, load on the main looper, readiness).
package com.taurusx.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

abstract class FullScreenAd<L extends AdListener> {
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
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailedToLoad(new AdError(204, "no fill"));
            } else {
                lineItem = new ILineItem() {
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
