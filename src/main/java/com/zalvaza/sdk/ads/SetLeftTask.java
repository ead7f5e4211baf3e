/*
 * Applies a left margin to the owner's slot and to each adList entry's slot and layout parameters,
 * so every entry carries the same offset.
 */
package com.zalvaza.sdk.ads;

public class SetLeftTask implements Runnable {

    public final NativeAd owner;

    public final int marginLeft;

    public SetLeftTask(NativeAd owner, int marginLeft) {
        this.owner = owner;
        this.marginLeft = marginLeft;
    }


    @Override
    public void run() {
        owner.adSlot.setLeft(marginLeft);
        for (com.zalvaza.sdk.nativead.NativeAd item : owner.adList) {
            item.adSlot.setLeft(marginLeft);
            item.layoutParams.leftMargin = marginLeft;
        }
    }
}
