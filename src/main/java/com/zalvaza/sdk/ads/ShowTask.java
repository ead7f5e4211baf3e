/*
 * Shows the owner's loaded native ad container; NativeAd.show posts this task only after its
 * checks pass.
 */
package com.zalvaza.sdk.ads;

public class ShowTask implements Runnable {

    public final NativeAd owner;

    public ShowTask(NativeAd owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.ad.showContainer();
    }
}
