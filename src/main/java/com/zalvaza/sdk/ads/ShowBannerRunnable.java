/*
 * Shows the stored banner's container on the UI thread; show posts it only when bannerAd is
 * non-null and loaded.
 */
package com.zalvaza.sdk.ads;

public class ShowBannerRunnable implements Runnable {

    private final BannerAdImpl owner;

    public ShowBannerRunnable(BannerAdImpl owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerAd.showContainer();
    }
}
