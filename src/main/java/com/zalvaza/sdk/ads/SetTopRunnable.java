/*
 * Moves a banner slot vertically on the UI thread. The owner's slot and every banner already in
 * adList get the new top, which also becomes each banner's top margin. Banners built later receive
 * the owner's updated slot object.
 */
package com.zalvaza.sdk.ads;

public class SetTopRunnable implements Runnable {

    private final BannerAdImpl owner;
    private final int top;

    public SetTopRunnable(BannerAdImpl owner, int top) {
        this.owner = owner;
        this.top = top;
    }

    public void run() {
        this.owner.adSlot.setTop(this.top);

        for (com.zalvaza.sdk.banner.BannerAd banner : this.owner.adList) {
            banner.adSlot.setTop(this.top);
            banner.layoutParams.topMargin = this.top;
        }

    }
}
