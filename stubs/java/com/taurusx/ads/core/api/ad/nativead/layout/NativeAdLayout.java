// Stand-in for TaurusX (Modoo) ads SDK: how a native ad is laid out (the stand-in draws every layout as one solid view).
package com.taurusx.ads.core.api.ad.nativead.layout;

public class NativeAdLayout {
    public InteractiveArea interactiveArea;

    public static NativeAdLayout getLargeLayout1() {
        return new NativeAdLayout();
    }

    public NativeAdLayout setInteractiveArea(InteractiveArea interactiveArea) {
        this.interactiveArea = interactiveArea;
        return this;
    }
}
