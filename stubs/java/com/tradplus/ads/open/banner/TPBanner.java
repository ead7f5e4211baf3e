// Stand-in for TradPlus ads SDK: a banner view that a load fills with a solid colour; its impression is reported once it is on screen;
// its close button reports the close.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private boolean impressionPending;

    public TPBanner(Context context) {
        super(context);
        TextView close = new TextView(context);
        close.setText("X");
        close.setOnClickListener(v -> listener.onAdClosed(new TPAdInfo()));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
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
