/*
 * Marks the owner's current native ad as no longer loaded and hides its container view.
 */
package com.zalvaza.sdk.ads;

import android.view.View;

public class HideTask implements Runnable {

    public final NativeAd owner;

    public HideTask(NativeAd owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.ad.loaded = false;
        owner.ad.container.setVisibility(View.GONE);
    }
}
