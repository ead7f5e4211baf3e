/*
 * Hides the loaded banner's container on the UI thread; hide posts it only when bannerAd is
 * non-null.
 */
package com.zalvaza.sdk.ads;

import android.view.View;

public class HideBannerRunnable implements Runnable {

    private final BannerAdImpl owner;

    public HideBannerRunnable(BannerAdImpl owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.bannerAd.container.setVisibility(View.GONE);
    }
}
