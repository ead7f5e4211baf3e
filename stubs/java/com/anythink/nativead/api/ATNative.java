// Stand-in for AnyThink (TopOn) ad SDK: a native ad request; it answers on the main looper (a placement id starting with
// "nofill" gets no fill), a fill's media is a solid placeholder of the key_width x key_height extras.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.a;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.startsWith("nofill")) {
                listener.onNativeAdLoadFail(new AdError("204", "no fill for " + placementId));
                return;
            }
            View media = new View(context);
            media.setBackgroundColor(Color.GRAY);
            media.setLayoutParams(new FrameLayout.LayoutParams(
                    (Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
            nativeAd = new NativeAd(new a(media));
            listener.onNativeAdLoaded();
        });
    }

    /** Hands out the loaded ad once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
