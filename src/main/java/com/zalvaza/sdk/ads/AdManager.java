/*
 * Holds one manager per ad platform, all created in the constructor, plus the loaded AdConfig, and
 * picks which configured ad units a slot may use. filterAds is the shared lookup: a slot's load
 * path passes the wanted ad types and its slot id. It gets back, in config order, the matching
 * units of platforms whose manager reports initialized, and the banner path then tries them one
 * after another.
 */
package com.zalvaza.sdk.ads;

import com.zalvaza.sdk.gdt.GdtAdManager;
import com.zalvaza.sdk.gromore.GroMoreAdStub;
import com.zalvaza.sdk.model.AdConfig;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.adformats.ModooAdManager;
import com.zalvaza.sdk.pangle.PangleAdManager;
import com.zalvaza.sdk.topon.TopOnAdManager;
import com.zalvaza.sdk.tradplus.TradPlusAdManager;

import java.util.ArrayList;

public class AdManager implements AdSource {

    public final GroMoreAdStub groMoreManager;
    public final TopOnAdManager topOnManager;
    public final TradPlusAdManager tradPlusManager;
    public final GdtAdManager gdtManager;
    public final PangleAdManager pangleManager;
    public final ModooAdManager modooManager;
    public AdConfig config;

    public com.zalvaza.sdk.ad.AdSwitch logger;

    /**
     * getInstance creates this shared instance lazily on the first call and returns the same
     * object afterwards. Both the field and the constructor are public, so other code can still
     * build or replace an instance.
     */
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager() {

        topOnManager = new TopOnAdManager();
        groMoreManager = new GroMoreAdStub();
        tradPlusManager = new TradPlusAdManager();
        gdtManager = new GdtAdManager();
        pangleManager = new PangleAdManager();
        modooManager = new ModooAdManager();

        logger = new com.zalvaza.sdk.ad.AdSwitch(true, true);
    }

    /**
     * Returns units whose slotId matches and whose type is in adTypes, keeping config order. A
     * unit on a platform that is not initialized is skipped. config must be set before this is
     * called.
     */
    public ArrayList<AdInfo> filterAds(AdType[] adTypes, String slotId) {
        ArrayList<AdInfo> items = new ArrayList<>();
        for (int i = 0; i < this.config.adUnits.size(); i++) {
            AdInfo adInfo = this.config.adUnits.get(i);
            // Each parenthesised pair reads as "if the unit is on this platform, that platform's
            // manager must be initialized", and a unit on a platform outside these six pairs
            // passes. Example: a unit whose platform manager has initialized false fails here even
            // when its slotId matches.
            if (adInfo.slotId.equals(slotId) && (
                    AdPlatform.PANGLE != adInfo.platform ||
                            this.pangleManager.initialized
            ) && (
                    AdPlatform.GDT != adInfo.platform ||
                            this.gdtManager.initialized
            ) && (
                    AdPlatform.GroMore != adInfo.platform ||
                            this.groMoreManager.initialized
            ) && (
                    AdPlatform.TopOn != adInfo.platform ||
                            this.topOnManager.initialized
            ) && (
                    AdPlatform.TradPlus != adInfo.platform ||
                            this.tradPlusManager.initialized
            ) && (
                    AdPlatform.Modoo != adInfo.platform ||
                            this.modooManager.initialized
            )) {
                // The unit is added once for each matching entry in adTypes, so a type listed
                // twice in adTypes adds the unit twice.
                for (int j = 0; j < adTypes.length; ++j) {
                    AdType itemType = adTypes[j];
                    if (adInfo.adType == itemType) {
                        items.add(adInfo);
                    }
                }
            }
        }
        return items;
    }
}
