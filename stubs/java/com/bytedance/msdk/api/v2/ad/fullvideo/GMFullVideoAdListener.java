// Stand-in for Pangle GroMore mediation SDK: full-screen video events.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClick();

    void onVideoComplete();

    void onFullVideoAdClosed();

    void onSkippedVideo();

    void onVideoError();
}
