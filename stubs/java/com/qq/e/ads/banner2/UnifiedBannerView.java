// Stand-in for Tencent GDT ads SDK: a banner view that a load fills with a solid colour; its exposure is reported once it is on screen;
// its close button reports the close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposurePending;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        TextView close = new TextView(activity);
        close.setText("X");
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An id starting with "nofill" always fails here; the SDK asks its server for fill.
            if (posId.startsWith("nofill")) {
                listener.onNoAD(new AdError(204, "no fill"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            exposurePending = true;
            listener.onADReceive();
            exposeIfShown();
        });
    }

    /** The stand-in does not refresh. */
    public void setRefresh(int seconds) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (exposurePending && isShown()) {
            exposurePending = false;
            listener.onADExposure();
        }
    }
}
