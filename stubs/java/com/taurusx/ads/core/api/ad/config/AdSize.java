// Stand-in for TaurusX (Modoo) ads SDK: an ad size in dp.
package com.taurusx.ads.core.api.ad.config;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
