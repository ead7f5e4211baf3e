// Stand-in for Pangle GroMore mediation SDK: a native express ad; rendering makes a solid-colour view that reports a show once on screen.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GMNativeAd {
    private final Activity activity;
    private final int width;
    private final int height;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in's ads offer no dislike dialog. */
    public boolean hasDislike() {
        return false;
    }

    /**
     * Ignores the callback, so it is never called.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    /**
     * Render success is always reported here, with the slot's size; onRenderFail is never called.
     */
    public void render() {
        expressView = new View(activity) {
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
        expressView.setBackgroundColor(Color.LTGRAY);
        listener.onRenderSuccess(width, height);
    }

    public View getExpressView() {
        return expressView;
    }

    public String getPreEcpm() {
        return "0";
    }
}
