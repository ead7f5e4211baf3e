// Stand-in for Pangle GroMore mediation SDK: a banner that loads on the main looper; its view is a solid colour with a close button
// and reports a show once on screen.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * A unit id starting with "nofill" always fails with code 204 here; the slot is ignored.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onAdFailedToLoad(new AdError(204, "no fill"));
            } else {
                callback.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        FrameLayout view = new FrameLayout(activity) {
            private boolean shown;

            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (!shown && isShown()) {
                    shown = true;
                    listener.onAdShow();
                }
            }
        };
        view.setBackgroundColor(Color.LTGRAY);
        TextView close = new TextView(activity);
        close.setText("X");
        close.setOnClickListener(v -> listener.onAdClosed());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        return view;
    }

    /**
     * Fixed "0" here; the real SDK reports the shown ad's eCPM.
     */
    public String getPreEcpm() {
        return "0";
    }
}
