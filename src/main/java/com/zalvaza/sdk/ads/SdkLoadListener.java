/*
 * Waits for the SDK load result for a BannerAdImpl, then builds its candidate list by posting
 * LoadBannerRunnable to the activity's UI thread.
 */
package com.zalvaza.sdk.ads;

import com.zalvaza.sdk.ZSSdk;

public class SdkLoadListener implements ZSSdk.OnLoadListener {

    private final BannerAdImpl owner;

    public SdkLoadListener(BannerAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        this.owner.activity.runOnUiThread(new LoadBannerRunnable(owner));
    }
}
