/*
 * Runs a sequential waterfall of native ads for one slot behind the ZUNativeAd API. load fills
 * adList once through NativeLoadTask on the UI thread, waiting for the SDK's load result if it has
 * not arrived, and later loads reuse that list. loadLayer loads one entry at a time. Because this
 * object is each entry's callback, it moves to the next entry on failure and keeps the first
 * success in ad. show, hide and the margin setters post small tasks to the UI thread that act on
 * ad or on every entry.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.nativead.NativeAdCallback;

import java.util.ArrayList;
import java.util.Locale;

public class NativeAd extends ZUNativeAd implements NativeAdCallback {

    public final Activity activity;
    public final ArrayList<com.zalvaza.sdk.nativead.NativeAd> adList = new ArrayList<>();
    public final ZUAdSlot adSlot;
    public ZUNativeAdLoadListener loadListener;
    public ZUNativeAdListener showListener;
    public com.zalvaza.sdk.nativead.NativeAd ad;
    /**
     * Position in adList of the entry now loading; onAdLoadFailed continues from index + 1.
     */
    public int index;

    public NativeAd(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public final void checkAndLoad() {
        // 为空表示没有可以填充的广告
        if (adList.size() == 0) {
            String errMsg = String.format(Locale.getDefault(), "请检查信息流广告代码位配置,代码位id=%s", adSlot.getAdUnitId());
            notifyLoadError(-1, errMsg);
            return;
        }
        // 依次加载广告层级
        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String errMsg) {
        if (showListener != null) {
            showListener.onNativeAdShowError(errCode, errMsg);
        }
    }

    @Override
    public void hide() {
        if (ad == null) {
            return;
        }
        activity.runOnUiThread(new HideTask(this));
    }

    @Override
    public void load(ZUNativeAdLoadListener listener) {
        this.loadListener = listener;
        // An empty list means the waterfall has not been built, or was built empty, so it is built
        // again. Otherwise the existing entries are retried from entry 0, on the calling thread
        // rather than the UI thread.
        if (adList.size() == 0) {
            // 没有初始化成功前加入回调
            if (!ZSSdk.isSdkLoadResult()) {
                ZSSdk.onSdkLoadResult(new ZSSdk.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        activity.runOnUiThread(new NativeLoadTask(NativeAd.this));
                    }
                });
                return;
            }
            activity.runOnUiThread(new NativeLoadTask(this));
        } else {
            checkAndLoad();
        }
    }

    @Override
    public void setLeft(int marginLeft) {
        activity.runOnUiThread(new SetLeftTask(this, marginLeft));
    }

    @Override
    public void setTop(int marginTop) {
        activity.runOnUiThread(new SetTopTask(this, marginTop));
    }

    @Override
    public void show(ZUNativeAdListener listener) {
        this.showListener = listener;
        if (ad == null) {
            notifyShowError(-1, "请先加载信息流广告");
            return;
        }
        // A false loaded flag is reported as -400. HideTask sets that flag to false, so show after
        // hide reports -400.
        if (!ad.loaded) {
            notifyShowError(-400, "信息流广告已被展示");
            return;
        }
        activity.runOnUiThread(new ShowTask(this));
    }

    public final void loadLayer(int idx) {
        // 所有层级已尝试加载，仍未获取有效信息
        if (idx == adList.size()) {
            notifyLoadError(-200, "所有层级已加载完毕，没有可填充的广告位");
            return;
        }
        this.index = idx;
        // 每次进行加载广告信息
        adList.get(idx).load();
    }

    public final void notifyLoadError(int errCode, String errMsg) {
        if (loadListener != null) {
            loadListener.onNativeAdLoadError(errCode, errMsg);
        }
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        AdManager.getInstance().logger.trace("信息流广告加载成功，adUnion=%s, adType=%s, adUnitId=%s", baseAd.getPlatform().getName(), baseAd.getAdType().getName(), baseAd.adUnitId);
        ad = (com.zalvaza.sdk.nativead.NativeAd) baseAd;
        // 成功回调
        if (loadListener != null) {
            loadListener.onNativeAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg) {
        AdManager.getInstance().logger.trace("信息流广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s", baseAd.getPlatform().getName(), baseAd.getAdType().getName(), baseAd.adUnitId, errCode, errMsg);
        // 加载失败，尝试加载下一层级广告位
        loadLayer(index + 1);
    }
}
