// Stand-in for TradPlus ads SDK: a splash that loads on the main looper and, shown, puts a solid-colour view in the container, then closes.
package com.tradplus.ads.open.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPSplash {
    private final Activity activity;
    private final String adUnitId;
    private SplashAdListener listener;

    public TPSplash(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in always shows into the container given to showAd. */
    public void loadAd(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdLoadFailed(new TPAdError(204, "no fill"));
            } else {
                listener.onAdLoaded(new TPAdInfo(), null);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdImpression(new TPAdInfo());
        listener.onAdClosed(new TPAdInfo());
    }
}
