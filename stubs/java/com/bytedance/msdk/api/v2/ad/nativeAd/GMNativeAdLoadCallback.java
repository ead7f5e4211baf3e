// Stand-in for Pangle GroMore mediation SDK: native load result.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> nativeAdList);

    void onAdLoadedFail(AdError adError);
}
