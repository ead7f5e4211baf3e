/*
 * Loads and shows an interstitial by trying the ads in adList one after another until one fills.
 * The loading flag spans one load attempt: it is set when load starts and cleared on success, on
 * an empty list, or once every entry has failed. A loaded ad is kept in interstitialAd and shown
 * on the UI thread with a placement string.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;

import java.util.ArrayList;
import java.util.Locale;

public class InterstitialAdImpl extends ZUInterstitialAd implements FullScreenAdCallback {

    public final Activity activity;

    public final ZUAdSlot adSlot;

    public int currentIndex;
    /**
     * While this is true, further load calls only swap in the new listener and return, so the
     * running attempt reports to the latest listener and no second pass starts.
     */
    public boolean loading;
    public ZUInterstitialAdListener showListener;
    public ZUInterstitialAdLoadListener loadListener;
    public com.zalvaza.sdk.interstitial.InterstitialAd interstitialAd;
    public final ArrayList<com.zalvaza.sdk.interstitial.InterstitialAd> adList = new ArrayList<>();

    public InterstitialAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }


    @Override
    public void load(ZUInterstitialAdLoadListener listener) {
        this.loadListener = listener;
        if (this.loading) {
            return;
        }

        // Set before any asynchronous work, so a second call that arrives before the SDK result or
        // the UI-thread task also returns early.
        this.loading = true;
        if (adList.size() == 0) {
            if (ZSSdk.isSdkLoadResult()) {
                this.activity.runOnUiThread(new InterstitialLoadTask(this));
            } else {
                // Does for interstitials what SdkLoadListener does for banners: once the SDK load
                // result arrives, the load task is posted to the UI thread.
                ZSSdk.onSdkLoadResult(new ZSSdk.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        InterstitialAdImpl.this.activity.runOnUiThread(new InterstitialLoadTask(InterstitialAdImpl.this));
                    }
                });
            }
        } else {
            this.checkAndLoad();
        }
    }

    @Override
    public void show(ZUInterstitialAdListener listener, String placement) {
        this.showListener = listener;
        if (this.interstitialAd == null) {
            this.notifyShowError(-1, "请先加载插屏广告");
        } else if (!this.interstitialAd.loaded) {
            this.notifyShowError(-400, "插屏广告已被展示");
        } else {
            this.activity.runOnUiThread(new ShowInterstitialRunnable(this, placement));
        }
    }

    public final void checkAndLoad() {
        if (adList.size() == 0) {
            String finalMsg = String.format(
                    Locale.getDefault(),
                    "请检查插屏广告代码位配置,代码位id=%s",
                    adSlot.getAdUnitId()
            );
            // Clearing the flag here lets a later load call start again instead of returning early
            // every time.
            this.loading = false;

            if (this.loadListener != null) {
                this.loadListener.onInterstitialAdLoadError(
                        -1,
                        finalMsg);
            }
        } else {
            this.loadNext(0);
        }
    }

    public final void loadNext(int newIndex) {
        // Example: two units failing at 0 and 1 lead to loadNext(2), which equals the size, so
        // loading is cleared and -200 is reported.
        if (newIndex == adList.size()) {
            this.loading = false;
            if (this.loadListener != null) {
                this.loadListener.onInterstitialAdLoadError(-200, "所有层级已加载完毕，没有可填充的广告位");
            }
        } else {
            this.currentIndex = newIndex;
            adList.get(newIndex).load();
        }
    }


    public final void notifyShowError(int code, String msg) {
        if (this.showListener != null) {
            this.showListener.onInterstitialAdShowError(code, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        this.interstitialAd = (com.zalvaza.sdk.interstitial.InterstitialAd) baseAd;
        this.loading = false;
        if (this.loadListener != null) {
            this.loadListener.onInterstitialAdLoadSuccess();
        }
    }

    @Override
    public void onAdFailed(BaseAd baseAd, int code, String message) {
        AdManager.getInstance().logger.trace(
                "插屏广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
                baseAd.getPlatform().getName(),
                baseAd.getAdType().getName(),
                baseAd.adUnitId,
                code,
                message
        );
        // Intermediate failures are only logged; the listener hears only the final result.
        this.loadNext(this.currentIndex + 1);
    }
}
