// Stand-in for TaurusX (Modoo) ads SDK: a splash that loads on the main looper and, shown, puts a solid-colour view in its container, then closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.taurusx.ads.core.api.listener.newapi.SplashAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class SplashAd extends FullScreenAd<SplashAdListener> {
    private final Activity activity;
    private ViewGroup container;

    public SplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAdOnly() {
        load();
    }

    /**
     * Closes at once here; the SDK closes on skip or countdown end.
     */
    public void showAd() {
        ILineItem shown = take();
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(shown);
        listener.onAdClosed(shown);
    }
}
