/*
 * Wraps a TaurusX BannerAdView as a Modoo banner. The constructor builds the view and its listener
 * once. load either reports an ad that is already loaded or asks the view for a new one. The
 * listener forwards load, show, failure and click events to the BannerAd callbacks. A close clears
 * loaded and empties the container, so the next load puts the view back before it requests.
 */
package com.zalvaza.sdk.adformats;

import android.app.Activity;

import com.taurusx.ads.core.api.ad.BannerAdView;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.banner.BannerAd;
import com.zalvaza.sdk.banner.BannerListener;
import com.zalvaza.sdk.model2.AdPlatform;

public class ModooBannerAd extends BannerAd {
    /**
     * Created once in addContainer and reused for every load; it stays null until the constructor
     * has run addContainer.
     */
    public BannerAdView bannerView;

    public ModooBannerAd(Activity activity, String adUnitId, ZUAdSlot adSlot, BannerListener listener) {
        super(activity, adUnitId, adSlot, listener);
        // Must run here so bannerView exists before load is called, because load uses it without a
        // null check.
        addContainer();
    }
    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.Modoo;
    }

    @Override
    public void load() {
        // An ad that is already loaded is reported again instead of being requested a second time.
        if (loaded) {
            onLoaded(this);
        } else {
            // A close took the view out of the container; it goes back for the new ad.
            if (bannerView.getParent() == null) {
                container.addView(bannerView);
            }
            bannerView.loadAd();
        }
    }

    @Override
    public void addContainer() {
        super.addContainer();
        bannerView = new BannerAdView(activity);
        // 传入广告位ID
        bannerView.setAdUnitId(adUnitId);
        // 把“广告渲染View”加入到容器中
        container.addView(bannerView);

        bannerView.setADListener(new com.taurusx.ads.core.api.listener.newapi.AdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                ModooBannerAd.this.onLoaded(ModooBannerAd.this);
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {
                notifyShown(ModooBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                onError(ModooBannerAd.this, adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdClicked(ILineItem iLineItem) {
                onClick(ModooBannerAd.this);
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
                // Clearing loaded makes the next load request a fresh ad rather than replay the
                // closed one; removing the views detaches bannerView, which load adds back.
                loaded = false ;
                container.removeAllViews();
            }
        });
    }

    @Override
    public void showContainer() {
        super.showContainer();

    }

    @Override
    public int getPriority() {
        // Fixed priority of 0; unlike the rewarded ad, no eCPM feeds into it.
        return 0;
    }
}
