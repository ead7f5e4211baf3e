package com.zalvaza.sdk.model;

import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;

import java.util.ArrayList;

public class AdConfig {
    public String pkgName = "";

    public String title = "";

    public String description = "";

    public String iconUrl = "";

    public String size = "";

    public String version = "";

    public ArrayList<AdPlatform> bannerAds = new ArrayList<>();

    public ArrayList<AdPlatform> interstitialAds = new ArrayList<>();

    public ArrayList<AdPlatform> splashAds = new ArrayList<>();

    public ArrayList<AdPlatform> nativeAds = new ArrayList<>();

    public ArrayList<AdPlatform> rewardAds = new ArrayList<>();


    public ArrayList<AdInfo> adUnits = new ArrayList<>();

}
