/*
 * Abstract interstitial contract: load reports through ZUInterstitialAdLoadListener, and show
 * takes a scene string and reports show, close and errors. ZUSdk.createInterstitialAd returns an
 * InterstitialAdImpl.
 */
package com.zalvaza.ad;

public abstract class ZUInterstitialAd {

    public abstract void show(ZUInterstitialAdListener adListener, String scene);

    public abstract void load(ZUInterstitialAdLoadListener adLoadListener);

    public interface ZUInterstitialAdListener {

        void onInterstitialAdClose();

        void onInterstitialAdShow();

        void onInterstitialAdShowError(int code, String message);
    }

    public interface ZUInterstitialAdLoadListener {

        void onInterstitialAdLoadSuccess();

        void onInterstitialAdLoadError(int code, String message);
    }

}
