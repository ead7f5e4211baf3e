// Stand-in for TaurusX (Modoo) ads SDK: a rewarded video that loads on the main looper and, shown, plays, grants its reward and closes.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.taurusx.ads.core.api.listener.newapi.RewardedVideoAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context) {
    }

    public void loadAd() {
        load();
    }

    /**
     * Rewards and closes at once; the SDK waits for playback and the user.
     */
    public void show(Activity activity, String scene) {
        ILineItem shown = take();
        listener.onAdShown(shown);
        listener.onVideoStarted(shown);
        listener.onVideoCompleted(shown);
        listener.onRewarded(shown, new RewardItem());
        listener.onAdClosed(shown);
    }

    public static class RewardItem {
    }
}
