package com.zalvaza.sdk.model2;

/**
 * Ad network of a unit; the code is the ad config's ad_union value. CPM stands for no fixed
 * network, so the units go by eCPM.
 */
public enum AdPlatform {
    CPM(0, "CPM"),
    GDT(1, "广点通"),
    PANGLE(2, "穿山甲"),
    GroMore(3, "GroMore"),
    TopOn(4, "TopOn"),
    TradPlus(5, "TradPlus"),
    Modoo(6, "Modoo");


    public final int type;
    /**
     * name is the display label, not the constant's name. PANGLE.getName() is "穿山甲", while
     * PANGLE.name() is "PANGLE".
     */
    public final String name;

    AdPlatform(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown code falls back to CPM, so the result is never null.
     */
    public static AdPlatform getType(int type) {
        for (AdPlatform platform : values()) {
            if (platform.type == type) {
                return platform;
            }
        }
        return CPM;
    }

}
