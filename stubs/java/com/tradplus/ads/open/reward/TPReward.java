// Stand-in for TradPlus ads SDK: a rewarded video that loads on the main looper and, shown, makes an impression, grants its reward and closes.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.Map;

public class TPReward {
    private final String adUnitId;
    private RewardAdListener listener;
    public Map<String, Object> customParams;

    public TPReward(Activity activity, String adUnitId, boolean autoReload) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailed(new TPAdError(204, "no fill"));
            } else {
                listener.onAdLoaded(new TPAdInfo());
            }
        });
    }

    public void showAd(Activity activity, String sceneId) {
        listener.onAdImpression(new TPAdInfo());
        listener.onAdReward(new TPAdInfo());
        listener.onAdClosed(new TPAdInfo());
    }
}
