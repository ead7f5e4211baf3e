/*
 * Wraps a TopOn ATBannerView as a BannerAd. The constructor builds the view, wires its listener
 * and places it in the container, and load() asks the view for an ad. Listener events go to the
 * inherited onLoaded, onError, onClick and notifyShown hooks. The eCPM reported when the banner
 * shows sets the priority.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.model2.AdPlatform;

public class TopOnBannerAd extends BannerAd {

    public ATBannerView bannerView;
    /**
     * cpm 收益
     */
    public int ecpm;

    public TopOnBannerAd(Activity activity, String adUnitId, ZUAdSlot adSlot, BannerListener listener) {
        super(activity, adUnitId, adSlot, listener);
        addContainer();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TopOn;
    }

    @Override
    public int getPriority() {
        // ecpm stays 0 until the first show, so the priority is 0 before then; after a show that
        // reports eCPM 3 it is 300.
        return ecpm * 100;
    }

    @Override
    public void load() {
        // A close took the view out of the container; it goes back for the new ad.
        if (bannerView.getParent() == null) {
            container.addView(bannerView);
        }
        bannerView.loadAd();
    }

    @Override
    public void addContainer() {
        // The super call runs first so that container exists before the banner view is added to it
        // at the end of this method.
        super.addContainer();
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adUnitId);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(adSlot.getWidth(), adSlot.getHeight()));

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                onLoaded(TopOnBannerAd.this);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // The error code and description are joined as code_desc, and -1 is passed as this
                // adapter's own code.
                onError(TopOnBannerAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                onClick(TopOnBannerAd.this);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                // The cast truncates, so an eCPM of 2.75 is stored as 2.
                ecpm = (int) atAdInfo.getEcpm();
                notifyShown(TopOnBannerAd.this);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing drops the view from the container and clears loaded, so the next show
                // needs a fresh load, which puts the view back.
                container.removeAllViews();
                loaded = false;
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        container.addView(bannerView);
    }
}
