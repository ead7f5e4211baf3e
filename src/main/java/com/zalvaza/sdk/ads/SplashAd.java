/*
 * Runs a sequential waterfall of splash ads for one slot behind the ZUSplashAd API. load builds
 * adList through an AdLoadTask posted to the UI thread, waiting for the SDK's load result if it
 * has not arrived, and later loads reuse an existing list. loadLayer loads one entry at a time.
 * Each entry calls back here: a failure moves on to index + 1, and a success keeps the entry in ad
 * for show.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.splash.SplashAdBase;
import com.zalvaza.sdk.splash.SplashAdCallback;

import java.util.ArrayList;
import java.util.Locale;

public class SplashAd extends ZUSplashAd implements SplashAdCallback {

    public final Activity activity;
    public final ArrayList<SplashAdBase> adList = new ArrayList<>();
    public final ZUAdSlot adSlot;
    public ZUSplashAdLoadListener loadListener;
    public ZUSplashAdListener showListener;
    public SplashAdBase ad;
    public int index;

    public SplashAd(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }


    public final void checkAndLoad() {
        // 为空表示没有可以填充的广告
        if (adList.size() == 0) {
            String errMsg = String.format(Locale.getDefault(), "请检查开屏广告代码位配置,代码位id=%s", adSlot.getAdUnitId());
            notifyLoadError(-1, errMsg);
            return;
        }
        // 依次加载广告层级
        loadLayer(0);
    }

    public final void notifyShowError(int errCode, String errMsg) {
        if (showListener != null) {
            showListener.onSplashAdShowError(errCode, errMsg);
        }
    }

    @Override
    public void load(ZUSplashAdLoadListener listener) {
        this.loadListener = listener;
        // A non-empty list restarts at entry 0 on the calling thread without being rebuilt.
        if (adList.size() == 0) {
            // 没有初始化成功前加入回调
            if (!ZSSdk.isSdkLoadResult()) {
                ZSSdk.onSdkLoadResult(new ZSSdk.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        activity.runOnUiThread(new AdLoadTask(SplashAd.this));
                    }
                });
                return;
            }
            activity.runOnUiThread(new AdLoadTask(this));
        } else {
            checkAndLoad();
        }
    }

    @Override
    public void show(ZUSplashAdListener listener) {
        this.showListener = listener;
        if (ad == null) {
            notifyShowError(-1, "请先加载开屏广告");
            return;
        }
        // A null ad yields -1 and an ad whose loaded flag is false yields -400; only a loaded ad
        // reaches the UI thread.
        if (!ad.loaded) {
            notifyShowError(-400, "开屏广告已被展示");
            return;
        }
        // The runnable reads the ad field when it runs, not when it is posted, so it shows
        // whatever ad the field holds at that moment.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show();
            }
        });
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
            loadListener.onSplashAdLoadError(errCode, errMsg);
        }
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        ad = (SplashAdBase) baseAd;
        // 成功回调
        if (loadListener != null) {
            loadListener.onSplashAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg) {
        AdManager.getInstance().logger.trace("adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s", baseAd.getPlatform().getName(), baseAd.getAdType().getName(), baseAd.adUnitId, errCode, errMsg);
        // 加载失败，尝试加载下一层级广告位
        loadLayer(index + 1);
    }
}
