/*
 * Immutable description of one ad source, pairing a slot id with its platform, ad type, unit id
 * and eCPM, all fixed in the constructor.
 */
package com.zalvaza.sdk.model2;

public class AdInfo {

    public AdInfo(String slotId, AdPlatform platform, AdType adType, String adUnitId, double ecpm) {
        this.slotId = slotId;
        this.platform = platform;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.ecpm = ecpm;
    }

    public final String slotId;
    // 广告平台
    public final AdPlatform platform;
    // 广告类型
    public final AdType adType;
    // 广告Id
    public final String adUnitId;
    // eCPM
    public final double ecpm;

}
