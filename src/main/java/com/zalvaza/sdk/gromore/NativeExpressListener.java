/*
 * Receives render, show and click events for one GroMore native ad and applies them to its
 * GroMoreNative owner. A successful render replaces the owner's container contents with the ad
 * view, and a failed render only clears the loaded flag.
 */
package com.zalvaza.sdk.gromore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

public class NativeExpressListener implements GMNativeExpressAdListener {
    public final GroMoreNative owner;
    public final GMNativeAd ad;

    public NativeExpressListener(GroMoreNative owner, GMNativeAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        owner.notifyShown(owner);
    }

    @Override
    public void onAdClick() {
        owner.onClick(owner);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        View adView = ad.getExpressView();
        int viewWidth;
        int viewHeight;
        // Only the exact pair MATCH_PARENT by WRAP_CONTENT is kept; any other reported size, such
        // as 300 by 250, is replaced by the adSlot width and height.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT &&
                height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            viewWidth = owner.adSlot.getWidth();
            viewHeight = owner.adSlot.getHeight();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        // Emptied first so the container holds this ad view alone.
        owner.container.removeAllViews();
        owner.container.addView(adView, lp);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        GroMoreNative.setLoaded(owner, false);
    }
}
