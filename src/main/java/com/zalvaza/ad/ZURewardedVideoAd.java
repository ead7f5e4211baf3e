/*
 * Abstract rewarded-video contract: load reports through a load listener, and show takes a scene
 * and reports show, click, errors and close. The close callback's flag says whether the video
 * completed. getPreECPM exposes an int price estimate.
 */
package com.zalvaza.ad;

public abstract class ZURewardedVideoAd {

    public abstract void show(ZURewardedVideoAdListener adListener, String scene);

    public abstract void load(ZURewardedVideoAdLoadListener adLoadListener);

    public abstract int getPreECPM();

    public interface ZURewardedVideoAdListener {

        void onRewardedVideoAdClose(boolean complete);

        void onRewardedVideoAdShow();

        void onRewardedVideoAdClick();

        void onRewardedVideoAdShowError(int code, String message);
    }

    public interface ZURewardedVideoAdLoadListener {

        void onRewardedVideoAdLoadSuccess();

        void onRewardedVideoAdLoadError(int code, String message);
    }
}
