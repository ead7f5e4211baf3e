// Stand-in for TaurusX (Modoo) ads SDK: a splash that loads on the main looper and, shown, puts a solid-colour view in its container, then closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.SplashAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class SplashAd {
    private final Activity activity;
    private String adUnitId;
    private ViewGroup container;
    private SplashAdListener listener;
    private ILineItem lineItem;

    public SplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setADListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAdOnly() {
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

    public void showAd() {
        ILineItem shown = lineItem;
        lineItem = null;
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(shown);
        listener.onAdClosed(shown);
    }
}
