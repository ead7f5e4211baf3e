/*
 * Wraps a TaurusX InterstitialAd for the Modoo platform. The constructor builds the SDK ad and its
 * listener once. load either reports an ad that is already loaded or requests a new one. The
 * listener maps loaded, shown, failed, clicked and closed events onto the InterstitialAd
 * callbacks. show clears the loaded state before it checks whether the ad is ready.
 */
package com.zalvaza.sdk.adformats;

import android.app.Activity;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.model2.AdPlatform;

public class ModooInterstitialAd extends com.zalvaza.sdk.interstitial.InterstitialAd {
    public com.taurusx.ads.core.api.ad.InterstitialAd interstitialAd ;

    public ModooInterstitialAd(Activity activity, String adUnitId, ZUAdSlot adSlot, FullScreenAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        // Runs in the constructor so interstitialAd is set before load or show, since neither
        // checks it for null.
        initInterstitial();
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
        // When already loaded, the callback is fired again without a new request.
        if (loaded) {
            onLoaded(this);
        } else {
            interstitialAd.loadAd();
        }
    }
    public final void initInterstitial() {
        interstitialAd = new com.taurusx.ads.core.api.ad.InterstitialAd(activity) ;
        // Every event is reported with this wrapper as the ad, not the SDK object.
        interstitialAd.setADListener(new com.taurusx.ads.core.api.listener.newapi.AdListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                onLoaded(ModooInterstitialAd.this);
            }

            @Override
            public void onAdShown(ILineItem iLineItem) {
                notifyShown(ModooInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                onError(ModooInterstitialAd.this, adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdClicked(ILineItem iLineItem) {
                onClick(ModooInterstitialAd.this);
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
                onClosed(ModooInterstitialAd.this);
            }
        });
        interstitialAd.setAdUnitId(adUnitId);
        // The ad plays with its sound on.
        interstitialAd.setMuted(false);


    }
    @Override
    public void show(String placement) {
        // Cleared before the readiness check, so even a failed show makes the next load send a new
        // request.
        loaded = false;
        if(interstitialAd.isReady()){
            interstitialAd.show(activity);
        }else {
            // Reached when the SDK has nothing ready; a show error with code -1 goes to the
            // callbacks instead of a show.
            notifyShowError(this, - 1, "广告没有准备好");
        }
    }
}
