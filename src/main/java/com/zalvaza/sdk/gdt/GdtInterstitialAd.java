/*
 * Adapts a GDT UnifiedInterstitialAD to the InterstitialAd base: initAd, run from the constructor,
 * builds the SDK object with a listener that maps its events to the base hooks. The ad counts as
 * loaded only when its video is cached, not when it is first received. Opening reports a show,
 * closing and clicks go to onClosed and onClick, and a render failure becomes a show error.
 */
package com.zalvaza.sdk.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdPlatform;

public class GdtInterstitialAd extends InterstitialAd {

    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Activity ctx, String adId, ZUAdSlot adSlot, FullScreenAdCallback cb) {
        super(ctx, adId, adSlot, cb);
        initAd();
    }

    @Override
    public void show(String placement) {
        // Cleared before showing, so this instance no longer reads as ready once it has been
        // shown.
        loaded = false;
        interstitialAd.show();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    @Override
    public void load() {
        interstitialAd.loadAD();
    }

    public final void initAd() {
        interstitialAd = new UnifiedInterstitialAD(activity, adUnitId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                onClosed(GdtInterstitialAd.this);
            }

            @Override
            public void onADClicked() {
                onClick(GdtInterstitialAd.this);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError error) {
                onError(GdtInterstitialAd.this, error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                notifyShown(GdtInterstitialAd.this);
            }

            @Override
            public void onVideoCached() {
                onLoaded(GdtInterstitialAd.this);
            }

            @Override
            public void onRenderSuccess() {
                // ignore
            }

            @Override
            public void onRenderFail() {
                // A render failure carries no SDK code, so -1 and a fixed message are reported as
                // a show error rather than a load error.
                notifyShowError(GdtInterstitialAd.this, -1, "展示失败");
            }
        });

        // Applies default video options built from an empty builder.
        VideoOption videoOption = new VideoOption.Builder().build();
        interstitialAd.setVideoOption(videoOption);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
