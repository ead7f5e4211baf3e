// Stand-in for TaurusX (Modoo) ads SDK: ad events.
package com.taurusx.ads.core.api.listener.newapi;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;

public interface AdListener {
    void onAdLoaded(ILineItem iLineItem);

    void onAdFailedToLoad(AdError adError);

    void onAdShown(ILineItem iLineItem);

    void onAdClicked(ILineItem iLineItem);

    void onAdClosed(ILineItem iLineItem);
}
