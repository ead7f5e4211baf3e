// Stand-in for TaurusX (Modoo) ads SDK: an interstitial that loads on the main looper and, shown, shows and closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private ILineItem lineItem;

    public InterstitialAd(Activity activity) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(AdListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays no sound. */
    public void setMuted(boolean muted) {
    }

    public void loadAd() {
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

    public void show(Activity activity) {
        ILineItem shown = lineItem;
        lineItem = null;
        listener.onAdShown(shown);
        listener.onAdClosed(shown);
    }
}
