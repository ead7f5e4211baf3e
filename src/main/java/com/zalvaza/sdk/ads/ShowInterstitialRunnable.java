package com.zalvaza.sdk.ads;

/**
 * Shows the interstitial ad with the placement; interstitialAd must be non-null,
 * which show checks.
 */
public class ShowInterstitialRunnable implements Runnable {

    private final InterstitialAdImpl owner;
    private final String placement;

    public ShowInterstitialRunnable(InterstitialAdImpl owner, String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    public void run() {
        this.owner.interstitialAd.show(this.placement);
    }
}
