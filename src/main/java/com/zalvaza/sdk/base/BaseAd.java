/*
 * Common base for ad objects: it stores the activity, unit id and slot given to the constructor,
 * and leaves type, platform, priority and loading to subclasses.
 */
package com.zalvaza.sdk.base;

import android.app.Activity;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;

public abstract class BaseAd {

    public Activity activity;
    // 广告Id
    public String adUnitId;
    public ZUAdSlot adSlot;

    // 广告是否加载完成
    public boolean loaded = false;

    abstract public AdType getAdType();

    abstract public AdPlatform getPlatform();

    abstract public int getPriority();

    abstract public void load();


    public BaseAd(Activity activity, String adUnitId, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adSlot = adSlot;
    }

}
