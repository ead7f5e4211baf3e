// Stand-in for TradPlus ads SDK: a banner view that a load fills with a solid colour; its impression is reported once it is on screen.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private boolean impressionPending;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdLoadFailed(new TPAdError(204, "no fill"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            impressionPending = true;
            listener.onAdLoaded(new TPAdInfo());
            reportIfShown();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportIfShown();
    }

    private void reportIfShown() {
        if (impressionPending && isShown()) {
            impressionPending = false;
            listener.onAdImpression(new TPAdInfo());
        }
    }
}
