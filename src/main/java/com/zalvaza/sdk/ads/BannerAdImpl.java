/*
 * Loads and shows a banner by trying one slot's configured banner units in order until one fills.
 * When needed, load first waits for the SDK load result, then builds the candidate list on the UI
 * thread through LoadBannerRunnable. loadNext starts one tier, and each tier reports back through
 * onAdLoaded or onAdFailed because this object is passed to every banner as its listener. A
 * success keeps that banner in bannerAd, and show, hide and positioning act on it on the
 * activity's UI thread.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.base.BaseAd;

import java.util.ArrayList;
import java.util.Locale;

public class BannerAdImpl extends ZUBannerAd implements com.zalvaza.sdk.banner.BannerListener {

    public final Activity activity;

    public final ZUAdSlot adSlot;

    /**
     * Index in adList of the tier now loading; onAdFailed advances from this index, not from the
     * failed ad it receives.
     */
    public int currentIndex;

    public ZUBannerAdListener showListener;
    public ZUBannerAdLoadListener loadListener;
    public com.zalvaza.sdk.banner.BannerAd bannerAd;
    public final ArrayList<com.zalvaza.sdk.banner.BannerAd> adList = new ArrayList<>();

    public BannerAdImpl(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    @Override
    public void hide() {
        if (this.bannerAd != null) {
            this.activity.runOnUiThread(new HideBannerRunnable(this));
        }
    }

    @Override
    public void load(ZUBannerAdLoadListener listener) {
        loadListener = listener;

        // An empty list means no candidates have been built yet, so the list is built first; a
        // later load reuses the existing list and restarts at tier 0.
        if (adList.size() == 0) {
            if (ZSSdk.isSdkLoadResult()) {
                this.activity.runOnUiThread(new LoadBannerRunnable(this));
            } else {
                ZSSdk.onSdkLoadResult(new SdkLoadListener(this));
            }
        } else {
            checkAndLoad();
        }

    }

    @Override
    public void setLeft(int left) {
        this.activity.runOnUiThread(new SetLeftRunnable(this, left));
    }

    @Override
    public void setTop(int top) {
        this.activity.runOnUiThread(new SetTopRunnable(this, top));
    }

    @Override
    public void show(ZUBannerAdListener listener) {
        this.showListener = listener;
        // -1 means no load has succeeded yet; -400 is reported when the stored banner's loaded
        // flag is false.
        if (bannerAd == null) {
            notifyShowError(-1, "请先加载横幅广告");
        } else if (!bannerAd.loaded) {
            notifyShowError(-400, "横幅广告已被展示");
        } else {
            this.activity.runOnUiThread(new ShowBannerRunnable(this));
        }
    }

    public final void checkAndLoad() {
        if (adList.size() == 0) {
            String finalMsg = String.format(
                    Locale.getDefault(),
                    "请检查横幅广告代码位配置,代码位id=%s",
                    adSlot.getAdUnitId()
            );
            notifyLoadError(-1, finalMsg);
        } else {
            loadNext(0);
        }
    }

    public final void loadNext(int newIndex) {
        // Reached after the last tier fails. Example: with three units, failures at 0, 1 and 2
        // call loadNext(3), which equals the size and reports -200.
        if (newIndex == adList.size()) {
            notifyLoadError(-200, "所有层级已加载完毕，没有可填充的广告位");
        } else {
            this.currentIndex = newIndex;
            adList.get(newIndex).load();
        }
    }

    public final void notifyLoadError(int code, String msg) {
        if (this.loadListener != null) {
            this.loadListener.onBannerAdLoadError(code, msg);
        }
    }

    public final void notifyShowError(int code, String msg) {
        if (this.showListener != null) {
            this.showListener.onBannerAdShowError(code, msg);
        }
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        AdManager.getInstance().logger.trace(
                "横幅广告加载成功，adUnion=%s, adType=%s, adUnitId=%s",
                baseAd.getPlatform().getName(),
                baseAd.getAdType().getName(),
                baseAd.adUnitId
        );
        // The cast relies on the reporting ad being a BannerAd, as every entry LoadBannerRunnable
        // builds is.
        this.bannerAd = (com.zalvaza.sdk.banner.BannerAd) baseAd;
        if (this.loadListener != null) {
            this.loadListener.onBannerAdLoadSuccess();
        }
    }

    @Override
    public void onAdFailed(BaseAd baseAd, int code, String message) {
        AdManager.getInstance().logger.trace(
                "横幅广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s",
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
