// Stand-in for TaurusX (Modoo) ads SDK: a banner view that a load fills with a solid colour; its show is reported once it is on screen;
// its close button reports the close.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;
    private ILineItem pendingShow;

    public BannerAdView(Context context) {
        super(context);
        TextView close = new TextView(context);
        close.setText("X");
        close.setOnClickListener(v -> listener.onAdClosed(new ILineItem() {
        }));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No server is asked: an id starting with nofill fails with code 204, and any other id fills
     * at once with a grey view.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailedToLoad(new AdError(204, "no fill"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            pendingShow = new ILineItem() {
            };
            listener.onAdLoaded(pendingShow);
            reportIfShown();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportIfShown();
    }

    private void reportIfShown() {
        if (pendingShow != null && isShown()) {
            ILineItem lineItem = pendingShow;
            pendingShow = null;
            listener.onAdShown(lineItem);
        }
    }
}
