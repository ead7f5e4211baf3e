// Stand-in for TaurusX (Modoo) ads SDK: loads feed (native) ads on the main looper.
package com.taurusx.ads.core.api.ad.feedlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.ad.config.AdSize;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.FeedAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

import java.util.ArrayList;
import java.util.List;

public class FeedList {
    private final Context context;
    private String adUnitId;
    private int count = 1;
    private AdSize size;
    private FeedAdListener listener;
    private final List<Feed> feeds = new ArrayList<>();

    public FeedList(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpressAdSize(AdSize size) {
        this.size = size;
    }

    public void setADListener(FeedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fill comes from the id prefix, not a server: nofill fails with 204; otherwise count feeds
     * share one line item, and each load replaces the previous feeds.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.startsWith("nofill")) {
                listener.onAdFailedToLoad(new AdError(204, "no fill"));
                return;
            }
            ILineItem lineItem = new ILineItem() {
            };
            feeds.clear();
            for (int i = 0; i < count; i++) {
                feeds.add(new Feed(context, size, lineItem, listener));
            }
            listener.onAdLoaded(lineItem);
        });
    }

    public boolean isReady() {
        return !feeds.isEmpty();
    }

    public List<Feed> getFeedList() {
        return feeds;
    }
}
