/*
 * Wraps a GDT UnifiedBannerView as a BannerAd: the view lives in the base container, and its
 * listener turns SDK events into the base class's onLoaded, notifyShown, onClick and onError
 * hooks. Loading reuses the same view. A close detaches the view and clears loaded, and the next
 * load puts it back before asking the SDK for an ad.
 */
package com.zalvaza.sdk.gdt;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.model2.AdPlatform;

/**
 * The constructor calls addContainer, which creates bannerView. load needs that view.
 */
public class GdtBannerAd extends BannerAd {

    public UnifiedBannerView bannerView;

    /**
     * addContainer runs right after the base constructor because the banner view is built on top
     * of the container that super.addContainer sets up.
     */
    public GdtBannerAd(Activity ctx, String adId, ZUAdSlot adSlot, BannerListener cb) {
        super(ctx, adId, adSlot, cb);
        addContainer();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    @Override
    public void load() {
        // A close took the view out of the container; it goes back for the new ad.
        if (bannerView.getParent() == null) {
            container.addView(bannerView);
        }
        bannerView.loadAD();
    }

    @Override
    public void addContainer() {
        super.addContainer();
        bannerView = new UnifiedBannerView(activity, adUnitId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                onLoaded(GdtBannerAd.this);
            }

            @Override
            public void onADExposure() {
                notifyShown(GdtBannerAd.this);
            }

            // Closing clears loaded and removes the banner view from the container until the next
            // load.
            @Override
            public void onADClosed() {
                loaded = false;
                container.removeAllViews();
            }

            @Override
            public void onADClicked() {
                onClick(GdtBannerAd.this);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError error) {
                onError(GdtBannerAd.this, error.getErrorCode(), error.getErrorMsg());
            }
        });
        // Sets the SDK's automatic refresh from the slot's intervals value.
        bannerView.setRefresh(adSlot.getIntervals());
        // The view is attached at once, so the first load finds it already has a parent and does
        // not add it a second time, which Android would reject.
        container.addView(bannerView);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
