/*
 * Applies a top margin to the owner's slot and to each adList entry's slot and layout parameters,
 * so every entry carries the same offset.
 */
package com.zalvaza.sdk.ads;

public class SetTopTask implements Runnable {

    public final NativeAd owner;

    public final int marginTop;

    public SetTopTask(NativeAd owner, int marginTop) {
        this.owner = owner;
        this.marginTop = marginTop;
    }


    @Override
    public void run() {
        owner.adSlot.setTop(marginTop);
        for (com.zalvaza.sdk.nativead.NativeAd item : owner.adList) {
            item.adSlot.setTop(marginTop);
            item.layoutParams.topMargin = marginTop;
        }
    }
}
