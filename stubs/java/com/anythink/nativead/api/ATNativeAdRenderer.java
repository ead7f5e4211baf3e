// Stand-in for AnyThink (TopOn) ad SDK: the app's renderer of a native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T extends View> {
    T createView(Context context, int networkFirmId);

    void renderAdView(T view, com.anythink.nativead.unitgroup.a ad);
}
