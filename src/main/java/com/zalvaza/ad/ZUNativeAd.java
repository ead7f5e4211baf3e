/*
 * Abstract native-ad contract, shaped like the banner one: load and show listeners, setTop/setLeft
 * for placement, and hide. ZUSdk.createNativeAd returns a NativeAd.
 */
package com.zalvaza.ad;

public abstract class ZUNativeAd {

    public abstract void show(ZUNativeAdListener adListener);

    public abstract void setTop(int top);

    public abstract void setLeft(int left);

    public abstract void hide();

    public abstract void load(ZUNativeAdLoadListener adListener);

    public interface ZUNativeAdListener {
        void onNativeAdShow();

        void onNativeAdShowError(int code, String message);

    }

    public interface ZUNativeAdLoadListener {
        void onNativeAdLoadSuccess();

        void onNativeAdLoadError(int code, String message);
    }
}
