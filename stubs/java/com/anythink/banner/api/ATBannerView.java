// Stand-in for AnyThink (TopOn) ad SDK: a banner view; a load answers on the main looper (a placement id starting with
// "nofill" gets no fill), a fill puts a solid placeholder in the view, reported shown each time it
// comes into sight, with a close button that reports the close.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.startsWith("nofill")) {
                listener.onBannerFailed(new AdError("204", "no fill for " + placementId));
                return;
            }
            removeAllViews();
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.GRAY);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setOnClickListener(v -> listener.onBannerClose(new ATAdInfo()));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            shown = false;
            listener.onBannerLoaded();
            reportShown();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportShown();
    }

    private void reportShown() {
        if (!isShown()) {
            shown = false;
        } else if (!shown && getChildCount() > 0) {
            shown = true;
            listener.onBannerShow(new ATAdInfo());
        }
    }
}
