/*
 * Holds the ad setup: an app identifier per platform, a platform list for each ad format, and
 * adUnits. AdManager.filterAds scans adUnits in order, so their order sets the banner try order
 * for each slot.
 */
package com.zalvaza.sdk.model;

import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;

import java.util.ArrayList;

public class AdConfig {
    public String pangleAppId = "";

    public String gdtAppId = "";

    public String topOnAppId = "";

    public String topOnAppKey = "";

    public String groMoreAppId = "";

    public String tradPlusAppId = "";

    public ArrayList<AdPlatform> bannerAds = new ArrayList<>();

    public ArrayList<AdPlatform> interstitialAds = new ArrayList<>();

    public ArrayList<AdPlatform> splashAds = new ArrayList<>();

    public ArrayList<AdPlatform> nativeAds = new ArrayList<>();

    public ArrayList<AdPlatform> rewardAds = new ArrayList<>();


    public ArrayList<AdInfo> adUnits = new ArrayList<>();

}
