/*
 * Ad formats, each with a numeric code and a display label, plus a lookup from a code back to its
 * format.
 */
package com.zalvaza.sdk.model2;

public enum AdType {
    UN_KNOW(999, "未知"),
    BANNER(1, "横幅广告"),
    INTERSTITIAL(2, "插屏广告"),
    REWARDED_VIDEO(3, "激励视频"),
    NATIVE(4, "信息流"),
    SPLASH(5, "开屏广告"),
    FULLSCREEN(6, "全屏视频");


    public final int type;
    public final String name;

    AdType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps a numeric code to its format; any code outside 1 to 6, such as 0 or 999, falls to
     * default and yields UN_KNOW, while 5 yields SPLASH.
     */
    public static AdType getType(int type) {
        switch (type) {
            case 1:
                return BANNER;
            case 2:
                return INTERSTITIAL;
            case 3:
                return REWARDED_VIDEO;
            case 4:
                return NATIVE;
            case 5:
                return SPLASH;
            case 6:
                return FULLSCREEN;
            default:
                return UN_KNOW;

        }
    }

}
