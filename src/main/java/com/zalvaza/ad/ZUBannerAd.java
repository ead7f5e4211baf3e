/*
 * Abstract banner contract: load reports through ZUBannerAdLoadListener, show through
 * ZUBannerAdListener, setTop/setLeft position it and hide removes it. ZUSdk.createBannerAd returns
 * a BannerAdImpl.
 */
package com.zalvaza.ad;

public abstract class ZUBannerAd {

    public abstract void show(ZUBannerAdListener adListener);

    public abstract void setTop(int top);

    public abstract void setLeft(int left);

    public abstract void hide();

    public abstract void load(ZUBannerAdLoadListener adListener);

    public interface ZUBannerAdListener {
        void onBannerAdShow();

        void onBannerAdShowError(int code, String message);
    }

    public interface ZUBannerAdLoadListener {
        void onBannerAdLoadSuccess();

        void onBannerAdLoadError(int code, String message);
    }
}
