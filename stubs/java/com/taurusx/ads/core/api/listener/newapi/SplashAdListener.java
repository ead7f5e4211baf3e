// Stand-in for TaurusX (Modoo) ads SDK: splash events.
package com.taurusx.ads.core.api.listener.newapi;

import com.taurusx.ads.core.api.model.ILineItem;

public interface SplashAdListener extends AdListener {
    void onAdSkipped(ILineItem iLineItem);
}
