// Stand-in for AnyThink (TopOn) ad SDK: a loaded native ad (an image, no video); prepare reports it seen.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.a;

public class NativeAd {
    private final a material;
    private ATNativeEventListener eventListener;

    public NativeAd(a material) {
        this.material = material;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Ignores the listener, so a close click is never reported, unlike the real SDK.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
    }

    public <T extends View> void renderAdView(ATNativeAdView view, ATNativeAdRenderer<T> renderer) {
        T adView = renderer.createView(view.getContext(), 0);
        view.addView(adView);
        renderer.renderAdView(adView, material);
    }

    public void prepare(ATNativeAdView view) {
        ATAdInfo info = new ATAdInfo();
        eventListener.onAdImpressed(view, info);
    }
}
