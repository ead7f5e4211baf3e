/*
 * Adapts a GDT SplashAD to SplashAdBase. The constructor's initAd first lets the base create and
 * place the container, then builds the SDK object whose listener feeds the base hooks. load only
 * fetches the ad, and show later draws it into that container after clearing loaded.
 */
package com.zalvaza.sdk.gdt;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

public class GdtSplashAd extends SplashAdBase {

    public SplashAD splashAd;

    public GdtSplashAd(Activity act, String adId, ZUAdSlot adSlot, SplashAdCallback cb) {
        super(act, adId, adSlot, cb);
        initAd();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GDT;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void load() {
        // Fetches without displaying; onADLoaded then marks the ad loaded, and show renders it.
        splashAd.fetchAdOnly();
    }

    @Override
    public void initAd() {
        super.initAd();
        splashAd = new SplashAD(activity, adUnitId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // The container is emptied before onClosed, so no splash view stays in the layout
                // once the close is reported.
                container.removeAllViews();
                onClosed(GdtSplashAd.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                onAdFailed(GdtSplashAd.this, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                notifyShown(GdtSplashAd.this);
            }

            // The click goes to onClick, which does not notify the splash listener.
            @Override
            public void onADClicked() {
                onClick(GdtSplashAd.this);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // ignore
            }

            @Override
            public void onADExposure() {
                // ignore
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expiry timestamp is dropped, and nothing here checks it before show.
                onLoaded(GdtSplashAd.this);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        splashAd.showAd(container);
    }
}
