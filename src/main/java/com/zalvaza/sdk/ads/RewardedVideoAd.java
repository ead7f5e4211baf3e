/*
 * Loads rewarded video ads through a two-pass waterfall that rotates a preferred platform between
 * loads. checkAndLoad picks currentType from candidateTypes by rotateIndex, or CPM when there are
 * no candidates. loadLayer then walks adList twice: first only the entries of that platform, then
 * only the rest. Each entry reports back through onAdLoaded, which keeps the ad and advances the
 * rotation, or through onAdLoadFailed, which resumes the walk. While a load is in progress,
 * another load call only swaps the listener.
 */
package com.zalvaza.sdk.ads;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.rewarded.RewardAdCallback;
import com.zalvaza.sdk.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Locale;

public class RewardedVideoAd extends ZURewardedVideoAd implements RewardAdCallback {

    public final Activity activity;
    public final ArrayList<RewardedAd> adList = new ArrayList<>();
    public final ZUAdSlot adSlot;
    public ZURewardedVideoAdLoadListener loadListener;
    public ZURewardedVideoAdListener showListener;
    public RewardedAd ad;
    public int currentIndex;
    /**
     * True during the first pass, which takes entries matching currentType, and false during the
     * second, which takes entries that do not match.
     */
    public boolean cycleMode;
    /**
     * Set by load and cleared on success, on an empty list and on final failure. While it is set,
     * load only replaces the listener, so the result of the load in progress goes to the newest
     * listener.
     */
    public boolean loading;
    public int rotateIndex;
    public ArrayList<AdPlatform> candidateTypes;
    public AdPlatform currentType;

    public RewardedVideoAd(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public final void checkAndLoad() {
        // 为空表示没有可以填充的广告
        if (adList.size() == 0) {
            String errMsg = String.format(Locale.getDefault(), "请检查激励视频广告代码位配置,代码位id=%s", adSlot.getAdUnitId());
            loading = false;
            if (loadListener != null) {
                loadListener.onRewardedVideoAdLoadError(-1, errMsg);
            }
            return;
        }
        cycleMode = true;
        // candidateTypes must already be set by RewardedVideoLoadTask. An empty list selects CPM,
        // which makes every entry match in the first pass.
        if (candidateTypes.size() == 0) {
            currentType = AdPlatform.CPM;
        } else {
            // Wraps the rotation: with candidates [GDT, TopOn] and rotateIndex 2, the index resets
            // to 0 and GDT is preferred.
            if (rotateIndex >= candidateTypes.size()) {
                rotateIndex = 0;
            }
            currentType = candidateTypes.get(rotateIndex);
        }
        // 依次加载广告层级
        loadLayer(0);
    }

    @Override
    public int getPreECPM() {
        if (ad == null) {
            return 0;
        }
        return ad.getPriority();
    }

    @Override
    public void load(ZURewardedVideoAdLoadListener listener) {
        this.loadListener = listener;
        if (loading) {
            return;
        }
        loading = true;
        if (adList.size() == 0) {
            // 没有初始化成功前加入回调
            if (!ZSSdk.isSdkLoadResult()) {
                ZSSdk.onSdkLoadResult(new ZSSdk.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        activity.runOnUiThread(new RewardedVideoLoadTask(RewardedVideoAd.this));
                    }
                });
                return;
            }
            activity.runOnUiThread(new RewardedVideoLoadTask(this));
        } else {
            checkAndLoad();
        }
    }

    @Override
    public void show(ZURewardedVideoAdListener listener, String extraInfo) {
        this.showListener = listener;
        if (ad == null) {
            notifyShowError(-1, "请先加载激励广告");
            return;
        }
        if (!ad.loaded) {
            notifyShowError(-400, "激励广告已被展示");
            return;
        }
        activity.runOnUiThread(new ShowRewardedTask(this, extraInfo));
    }


    public final void loadLayer(int idx) {
        // 所有层级已尝试加载，仍未获取有效信息
        if (idx == adList.size()) {
            if (cycleMode) {
                cycleMode = false;
                loadLayer(0);
                return;
            }
            loading = false;
            if (loadListener != null) {
                loadListener.onRewardedVideoAdLoadError(-200, "所有层级已加载完毕，没有可填充的广告位");
            }
            return;
        }
        RewardedAd item = adList.get(idx);
        // The branch below is taken when cycleMode equals isCheck. Example: with entries [GDT,
        // TopOn, GDT] and currentType TopOn, the first pass loads index 1, and the second pass
        // loads indexes 0 and 2. With CPM every entry matches, so the second pass skips them all
        // and ends in -200.
        boolean isCheck = currentType == AdPlatform.CPM || item.getPlatform() == currentType;
        if (cycleMode && isCheck || !cycleMode && !isCheck) {
            currentIndex = idx;
            // 每次进行加载广告信息
            item.load();
        } else {
            loadLayer(idx + 1);
        }

    }

    public final void notifyShowError(int errCode, String errMsg) {
        if (showListener != null) {
            showListener.onRewardedVideoAdShowError(errCode, errMsg);
        }
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Only a first-pass success advances rotateIndex, so a success in the second pass keeps
        // the same preferred platform for the next load.
        if (cycleMode) {
            rotateIndex++;
        }
        ad = (RewardedAd) baseAd;
        loading = false;
        // 成功回调
        if (loadListener != null) {
            loadListener.onRewardedVideoAdLoadSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(BaseAd baseAd, int errCode, String errMsg) {
        AdManager.getInstance().logger.trace("激励视频广告加载失败，adUnion=%s, adType=%s, adUnitId=%s, errCode=%d, errMsg=%s", baseAd.getPlatform().getName(), baseAd.getAdType().getName(), baseAd.adUnitId, errCode, errMsg);
        // 加载失败，尝试加载下一层级广告位
        loadLayer(currentIndex + 1);
    }

}
