// Stand-in for TaurusX (Modoo) ads SDK: an interstitial that loads on the main looper and, shown, shows and closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;

import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class InterstitialAd extends FullScreenAd<AdListener> {

    public InterstitialAd(Activity activity) {
    }

    /** The stand-in plays no sound. */
    public void setMuted(boolean muted) {
    }

    public void loadAd() {
        load();
    }

    /**
     * Shows and closes at once here; the SDK closes when the user does.
     */
    public void show(Activity activity) {
        ILineItem shown = take();
        listener.onAdShown(shown);
        listener.onAdClosed(shown);
    }
}
