// Stand-in for AnyThink (TopOn) ad SDK: an interstitial; a load answers on the main looper (a placement id starting with
// "nofill" gets no fill), show puts a solid placeholder over the activity (a tap on it is a click),
// reports it shown and then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.startsWith("nofill")) {
                listener.onInterstitialAdLoadFail(new AdError("204", "no fill for " + placementId));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        View ad = new View(activity);
        ad.setBackgroundColor(Color.GRAY);
        ad.setOnClickListener(v -> listener.onInterstitialAdClicked(info));
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialAdShow(info);
        // This stub closes the ad itself on the next main-looper turn; TopOn's interstitial stays
        // until the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            ((ViewGroup) ad.getParent()).removeView(ad);
            listener.onInterstitialAdClose(info);
        });
    }
}
