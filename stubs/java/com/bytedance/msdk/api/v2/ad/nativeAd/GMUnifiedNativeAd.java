// Stand-in for Pangle GroMore mediation SDK: loads native ads on the main looper.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                callback.onAdLoadedFail(new AdError(204, "no fill"));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            // Always exactly adCount ads here; the real SDK may return fewer.
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new GMNativeAd(activity, slot.width, slot.height));
            }
            callback.onAdLoaded(ads);
        });
    }
}
