/*
 * Adapts a GroMore full-screen video unit to the InterstitialAd contract. initConfig, run from the
 * constructor, builds the interaction listener and the load slot once. load then creates a new
 * GMFullVideoAd per request, attaches that listener and reports success only once the video is
 * cached. show clears the loaded flag and plays the ad if GroMore reports it ready, otherwise it
 * raises a show error; show, click, close and playback failures are forwarded to the base class.
 */
package com.zalvaza.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.interstitial.FullScreenAdCallback;
import com.zalvaza.sdk.interstitial.InterstitialAd;
import com.zalvaza.sdk.model2.AdPlatform;

public class GroMoreFullVideo extends InterstitialAd {

    public GMFullVideoAd fullVideoAd;
    public GMFullVideoAdListener fullVideoListener;
    public GMAdSlotFullVideo fullVideoSlot;

    public GroMoreFullVideo(Activity activity, String id, ZUAdSlot adSlot, FullScreenAdCallback listener) {
        super(activity, id, adSlot, listener);
        initConfig();
    }

    @Override
    public void show(String placement) {
        // Cleared before the readiness check, so even an expired ad counts as used and the next
        // load requests a new one.
        loaded = false;
        // fullVideoAd is only created in load, so load must have run before show.
        if (fullVideoAd.isReady()) {
            fullVideoAd.showFullAd(activity);
        } else {
            // An unready or expired ad produces a show error with code -1 and a fixed message
            // instead of playback.
            notifyShowError(GroMoreFullVideo.this, -1, "\u5e7f\u544a\u5df2\u8fc7\u671f");
        }
    }

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.GroMore;
    }

    @Override
    public int getPriority() {
        // Pre-eCPM string truncated to an int, e.g. "8.9" gives 8; 0 before any load.
        return fullVideoAd == null ? 0 : (int) Double.parseDouble(fullVideoAd.getPreEcpm());
    }

    @Override
    public void load() {
        if (loaded) {
            onLoaded(this);
            return;
        }

        fullVideoAd = new GMFullVideoAd(activity, adUnitId);
        //设置广告的交互监听回调
        fullVideoAd.setFullVideoAdListener(fullVideoListener);
        //开始加载
        fullVideoAd.loadAd(fullVideoSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                //广告加载失败的回调，AdError 广告加载出错的原因
                onError(GroMoreFullVideo.this, adError.code, adError.message);
            }

            @Override
            public void onFullVideoAdLoad() {
                //广告物料加载完成的回调
            }

            // Success is reported here, after caching, and not in onFullVideoAdLoad, so callers
            // only see an ad that can play.
            @Override
            public void onFullVideoCached() {
                //广告在播放页的缓存完成回调
                onLoaded(GroMoreFullVideo.this);
            }
        });
    }


    /**
     * Final because the constructor calls it; load relies on fullVideoListener and fullVideoSlot
     * being set here.
     */
    public final void initConfig() {
        //设置广告事件监听
        fullVideoListener = new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                //广告显示回调
                notifyShown(GroMoreFullVideo.this);
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                //广告显示失败回调，AdError 广告显示错误的信息
                notifyShowError(GroMoreFullVideo.this, adError.code, adError.message);
            }

            @Override
            public void onFullVideoAdClick() {
                //广告点击回调
                onClick(GroMoreFullVideo.this);
            }


            @Override
            public void onVideoComplete() {
                //广告视频播放完成回调
            }

            @Override
            public void onFullVideoAdClosed() {
                //广告关闭回调
                onClosed(GroMoreFullVideo.this);
            }

            @Override
            public void onSkippedVideo() {
                //广告跳过回调
            }

            // Playback errors are reported through the same show-error path as display failures,
            // with code -1.
            @Override
            public void onVideoError() {
                //广告播放出错回调
                notifyShowError(GroMoreFullVideo.this, -1, "\u663e\u793a\u5931\u8d25");
            }
        };
        // Read once at construction, so the slot keeps the orientation the activity had then even
        // if it later rotates.
        int orientation = activity.getResources().getConfiguration().orientation;

        //设置广告参数
        fullVideoSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // optional
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // optional
                .setUserID(adSlot.getUserId()) //用户id
                .setOrientation(orientation)  //期望视频的播放方向
                .build();
    }
}
