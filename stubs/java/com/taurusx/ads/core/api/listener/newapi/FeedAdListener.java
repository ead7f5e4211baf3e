// Stand-in for TaurusX (Modoo) ads SDK: feed (native) events.
package com.taurusx.ads.core.api.listener.newapi;

import com.taurusx.ads.core.api.ad.feedlist.Feed;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;

public interface FeedAdListener {
    void onAdLoaded(ILineItem iLineItem);

    void onAdFailedToLoad(AdError adError);

    void onAdShown(ILineItem iLineItem, Feed feed);

    void onAdClicked(ILineItem iLineItem, Feed feed);

    void onAdClosed(ILineItem iLineItem, Feed feed);
}
