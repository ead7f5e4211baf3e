/*
 * Abstract splash contract: load reports through ZUSplashAdLoadListener, and show reports show,
 * close and errors. ZUSdk.createSplashAd returns a SplashAd.
 */
package com.zalvaza.ad;

public abstract class ZUSplashAd {

    public abstract void show(ZUSplashAdListener adListener);

    public abstract void load(ZUSplashAdLoadListener adLoadListener);

    public interface ZUSplashAdListener {
        void onSplashAdShow();

        void onSplashAdClose();

        void onSplashAdShowError(int code, String message);
    }

    public interface ZUSplashAdLoadListener {
        void onSplashAdLoadSuccess();

        void onSplashAdLoadError(int code, String message);
    }


}
