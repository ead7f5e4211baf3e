/*
 * Adapts a TopOn ATInterstitial to the InterstitialAd base. The constructor creates the ad and its
 * listener, load() fetches it, and show() displays it once the SDK reports it ready. Load results,
 * clicks, impressions, closes and playback errors go to the inherited hooks. The eCPM captured at
 * impression drives getPriority.
 */
package com.zalvaza.sdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdPlatform;

/**
 * TopOn 插屏广告
 */
public class TopOnInterstitialAd extends InterstitialAd {

    public ATInterstitial interstitialAd;
    public int ecpm;

    public TopOnInterstitialAd(Activity activity, String adUnitId, ZUAdSlot adSlot, FullScreenAdCallback listener) {
        super(activity, adUnitId, adSlot, listener);
        setupInterstitial();
    }

    @Override
    public void show(String placement) {
        // loaded is cleared before the readiness check, so after either branch a new load() is
        // needed before the next show.
        loaded = false;
        if (interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
        } else {
            // An ad that is not ready is reported through the show-error path, not the load-error
            // path.
            notifyShowError(this, -1, "缓存的广告已过期");
        }
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.TopOn;
    }

    @Override
    public int getPriority() {
        // Returns 0 until an impression has set ecpm; an eCPM of 5 gives 500.
        return ecpm * 100;
    }

    @Override
    public void load() {
        interstitialAd.load();
    }

    public void setupInterstitial() {
        interstitialAd = new ATInterstitial(activity, adUnitId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                onLoaded(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                onError(TopOnInterstitialAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                onClick(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // The value is truncated to int, so 1.9 becomes 1 and the priority becomes 100.
                ecpm = (int) atAdInfo.getEcpm();
                notifyShown(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                onClosed(TopOnInterstitialAd.this);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A video that fails while playing counts as a show failure, not a load failure.
                notifyShowError(TopOnInterstitialAd.this, -1, adError.getCode() + "_" + adError.getDesc());
            }

        });
    }

}
