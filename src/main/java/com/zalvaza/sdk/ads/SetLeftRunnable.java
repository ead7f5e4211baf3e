/*
 * Moves a banner slot horizontally on the UI thread. The owner's slot and every banner already in
 * adList get the new left, which also becomes each banner's left margin. Banners built later
 * receive the owner's updated slot object.
 */
package com.zalvaza.sdk.ads;

public class SetLeftRunnable implements Runnable {

    private final BannerAdImpl owner;
    private final int left;

    public SetLeftRunnable(BannerAdImpl owner, int left) {
        this.owner = owner;
        this.left = left;
    }

    public void run() {
        this.owner.adSlot.setLeft(this.left);

        for (com.zalvaza.sdk.banner.BannerAd banner : this.owner.adList) {
            banner.adSlot.setLeft(this.left);
            banner.layoutParams.leftMargin = this.left;
        }

    }
}
