// Stand-in for Tencent GDT ads SDK: an interstitial that loads on the main looper and, shown, opens and closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                listener.onNoAD(new AdError(204, "no fill"));
            } else {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    /**
     * In this stub, opened, exposure and closed all fire at once and nothing is drawn, whereas GDT
     * shows the ad until the user closes it.
     */
    public void show() {
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
