// Stand-in for TaurusX (Modoo) ads SDK: a rewarded video that loads on the main looper and, shown, plays, grants its reward and closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.RewardedVideoAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class RewardedVideoAd {
    private String adUnitId;
    private RewardedVideoAdListener listener;
    private ILineItem lineItem;

    public RewardedVideoAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(RewardedVideoAdListener listener) {
        this.listener = listener;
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

    public void show(Activity activity, String scene) {
        ILineItem shown = lineItem;
        lineItem = null;
        listener.onAdShown(shown);
        listener.onVideoStarted(shown);
        listener.onVideoCompleted(shown);
        listener.onRewarded(shown, new RewardItem());
        listener.onAdClosed(shown);
    }

    public static class RewardItem {
    }
}
