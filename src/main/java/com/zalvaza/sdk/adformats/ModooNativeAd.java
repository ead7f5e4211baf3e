/*
 * Wraps a TaurusX FeedList as a Modoo native ad that requests one express feed sized to the slot.
 * load either reports an ad that is already loaded or asks the feed list for an ad. The listener
 * forwards events to the NativeAd callbacks. showContainer renders the first feed in the large
 * layout into the container. A close clears loaded and empties the container.
 */
package com.zalvaza.sdk.adformats;

import android.app.Activity;
import android.view.View;

import com.taurusx.ads.core.api.ad.config.AdSize;
import com.taurusx.ads.core.api.ad.feedlist.Feed;
import com.taurusx.ads.core.api.ad.feedlist.FeedList;
import com.taurusx.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.taurusx.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.FeedAdListener;
import com.taurusx.ads.core.api.model.ILineItem;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.nativead.NativeAd;
import com.zalvaza.sdk.nativead.NativeAdCallback;
import com.zalvaza.sdk.model2.AdPlatform;

import java.util.List;

public class ModooNativeAd extends NativeAd {
    /**
     * Built by addContainer from the constructor; load and showContainer use it without a null
     * check.
     */
    public FeedList feedList;

    public ModooNativeAd(Activity activity, String adUnitId, ZUAdSlot adSlot, NativeAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        addContainer();
    }
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.Modoo;
    }
    @Override
    public int getPriority() {
        return 0;
    }
    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
        } else {
            feedList.loadAd();
        }
    }

    @Override
    public void addContainer() {
        super.addContainer();
        // The express size set below is the slot's pixel width and height converted to dp with
        // ZSUtils.pxToDp.
        feedList = new FeedList(activity);
        // 传入广告位ID
        feedList.setAdUnitId(adUnitId);
        // 设置请求广告条数
        feedList.setCount(1);
        // 设置广告渲染View大小
        feedList.setExpressAdSize(new AdSize(
                ZSUtils.pxToDp(activity, adSlot.getWidth()),
                ZSUtils.pxToDp(activity, adSlot.getHeight())));
        // 设置FeedAdListener
        feedList.setADListener(new FeedAdListener() {
            @Override
            public void onAdClicked(ILineItem iLineItem, Feed feed) {
                onClick(ModooNativeAd.this);
            }

            @Override
            public void onAdClosed(ILineItem iLineItem, Feed feed) {
                // Clearing loaded forces a fresh request on the next load, and the emptied
                // container stays blank until showContainer fills it again.
                loaded = false ;
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                ModooNativeAd.this.onLoaded(ModooNativeAd.this);
            }

            @Override
            public void onAdShown(ILineItem iLineItem, Feed feed) {
                notifyShown(ModooNativeAd.this);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
              onError(ModooNativeAd.this, adError.getCode(), adError.getMessage());
            }
        });
    }
    @Override
    public void showContainer() {
        super.showContainer();
        // Nothing is drawn unless the feed list is ready and holds at least one feed; otherwise
        // the container keeps what it had.
        if(feedList.isReady()){
            List<Feed> list = feedList.getFeedList();
            if (list.size() > 0) {
                // 获取第一个广告Feed
                Feed feed = list.get(0);
                // 获取大图1的广告渲染View
                NativeAdLayout layout = NativeAdLayout.getLargeLayout1().setInteractiveArea(InteractiveArea.All());
                // InteractiveArea.All makes the whole layout respond to clicks, and the view built
                // for the first feed is what goes into the container.
                View adView = feed.getView(layout);

                // Old views are removed first so repeated showContainer calls leave only one ad
                // view.
                container.removeAllViews();
                container.addView(adView);
            }
        }
    }
}
