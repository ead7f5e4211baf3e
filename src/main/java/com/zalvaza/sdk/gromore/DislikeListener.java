/*
 * Reacts to a GroMore native ad's dislike menu: choosing any option empties the owner's container
 * and clears its loaded flag, so the next load fetches anew; other events do nothing.
 */
package com.zalvaza.sdk.gromore;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class DislikeListener implements GMDislikeCallback {
    public final GroMoreNative owner;

    public DislikeListener(GroMoreNative owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position, String value) {
        owner.container.removeAllViews();
        GroMoreNative.setLoaded(owner, false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }

    @Override
    public void onShow() {

    }
}
