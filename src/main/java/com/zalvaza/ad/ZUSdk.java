/*
 * Entry point that configures the shared AdManager and builds concrete ad objects. initSdk probes
 * the classpath in a fixed order (TaurusX, AnyThink, TradPlus), sets up the first one it finds,
 * and returns. When none of those is present, it handles GroMore, Pangle and GDT in turn, and each
 * starts if its AdConfig app id is non-empty and its SDK class loads. Each network's
 * AdState.initialized flag makes repeat calls skip networks already started. An empty id resets
 * that flag to false. The create methods just wrap an Activity and ZUAdSlot in the matching
 * implementation.
 */
package com.zalvaza.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;
import com.tradplus.ads.open.TradPlusSdk;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.ads.NativeAd;
import com.zalvaza.sdk.ads.RewardedVideoAd;
import com.zalvaza.sdk.ads.SplashAd;
import com.zalvaza.sdk.model.AdConfig;
import com.zalvaza.sdk.base.AdState;
import com.zalvaza.sdk.ad.AdSwitch;

public class ZUSdk {

    /**
     * Always the AdManager singleton.
     */
    public static AdManager adProvider = AdManager.getInstance();
    /**
     * config must be non-null. Its AdConfig must also be non-null whenever a branch past TaurusX
     * runs, because those branches read app ids from manager.config.
     */
    public static void initSdk(Context context, ZUConfig config) {
        AdManager manager = adProvider;
        manager.config = config.getAdConfig();
        // AdSwitch receives the debug flag and whether appId equals "1". A null appId yields
        // false.
        manager.logger = new AdSwitch(config.isDebug(), "1".equals(config.getAppId()));
        // Only the first mediation SDK found on the classpath is initialized
        boolean hasTaurusX = false;
        // Catching Throwable treats both ClassNotFoundException and linkage errors as the SDK
        // being absent.
        try {
            Class.forName("com.taurusx.ads.core.api.TaurusXAds");
            hasTaurusX = true;
        } catch (Throwable ignored) {
        }
        if (hasTaurusX) {
            // The TaurusX branch only sets the flag; no TaurusX init call or app id is involved.
            // The second probe repeats the first one, which already succeeded.
            AdState taurusXState = manager.modooManager;
            if (!taurusXState.initialized) {
                boolean available = false;
                try {
                    Class.forName("com.taurusx.ads.core.api.TaurusXAds");
                    available = true;
                } catch (Throwable ignored) {
                }
                if (available) {
                    taurusXState.initialized = true;
                }
            }
            // Returning here skips every later network even if its app id is configured.
            return;
        }
        boolean hasAnyThink = false;
        try {
            Class.forName("com.anythink.core.api.ATSDK");
            hasAnyThink = true;
        } catch (Throwable ignored) {
        }
        if (hasAnyThink) {
            AdState anyThinkState = manager.topOnManager;
            AdConfig adConfig = manager.config;
            String anyThinkAppId = adConfig.topOnAppId;
            String anyThinkAppKey = adConfig.topOnAppKey;
            // AnyThink needs both id and key. If either is empty the flag drops to false, so a
            // later call with both set initializes again.
            if (!TextUtils.isEmpty(anyThinkAppId) && !TextUtils.isEmpty(anyThinkAppKey)) {
                if (!anyThinkState.initialized) {
                    boolean available = false;
                    try {
                        Class.forName("com.anythink.core.api.ATSDK");
                        available = true;
                    } catch (Throwable ignored) {
                    }
                    if (available) {
                        // The flag is set only after init returns, so an exception here propagates
                        // out of initSdk and leaves the flag false.
                        ATSDK.init(context, anyThinkAppId, anyThinkAppKey);
                        ATSDK.setNetworkLogDebug(config.isDebug());
                        anyThinkState.initialized = true;
                    }
                }
            } else {
                anyThinkState.initialized = false;
            }
            return;
        }
        boolean hasTradPlus = false;
        try {
            Class.forName("com.tradplus.ads.open.TradPlusSdk");
            hasTradPlus = true;
        } catch (Throwable ignored) {
        }
        if (hasTradPlus) {
            AdState tradPlusState = manager.tradPlusManager;
            String tradPlusAppId = manager.config.tradPlusAppId;
            // TradPlus needs only its app id, with the same reset-on-empty rule as AnyThink.
            if (TextUtils.isEmpty(tradPlusAppId)) {
                tradPlusState.initialized = false;
            } else if (!tradPlusState.initialized) {
                boolean available = false;
                try {
                    Class.forName("com.tradplus.ads.open.TradPlusSdk");
                    available = true;
                } catch (Throwable ignored) {
                }
                if (available) {
                    TradPlusSdk.initSdk(context, tradPlusAppId);
                    tradPlusState.initialized = true;
                }
            }
            return;
        }
        // No mediation SDK was found, and the three networks below are independent because nothing
        // returns between them. For example, an empty groMoreAppId with pangleAppId set gives
        // GroMore false and starts Pangle, and GDT still gets its own check.
        AdState groMoreState = manager.groMoreManager;
        String groMoreAppId = manager.config.groMoreAppId;
        if (TextUtils.isEmpty(groMoreAppId)) {
            groMoreState.initialized = false;
        } else if (!groMoreState.initialized) {
            boolean available = false;
            try {
                Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk");
                available = true;
            } catch (Throwable ignored) {
            }
            if (available) {
                // A null channel is passed to the segment as-is.
                GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
                segment.setChannel(config.getChannel());
                // The app name comes from the app_name string resource in com.zalvaza.sdk.R.
                GMMediationAdSdk.initialize(context,
                        new GMAdConfig.Builder().setAppId(groMoreAppId)
                                .setAppName(context.getResources().getString(R.string.app_name))
                                .setDebug(config.isDebug()).setConfigUserInfoForSegment(segment).build());
                groMoreState.initialized = true;
            }
        }
        AdState pangleState = manager.pangleManager;
        String pangleAppId = manager.config.pangleAppId;
        if (TextUtils.isEmpty(pangleAppId)) {
            pangleState.initialized = false;
        } else if (!pangleState.initialized) {
            boolean available = false;
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                available = true;
            } catch (Throwable ignored) {
            }
            if (available) {
                // Pangle always gets useTextureView(true) and supportMultiProcess(false) here,
                // whatever ZUConfig.useTextureView holds.
                TTAdSdk.init(context,
                        new TTAdConfig.Builder().appId(pangleAppId).useTextureView(true)
                                .appName(context.getResources().getString(R.string.app_name)).titleBarTheme(1)
                                .allowShowNotify(true).debug(config.isDebug()).directDownloadNetworkType(4, 1)
                                .supportMultiProcess(false).build());
                pangleState.initialized = true;
            }
        }
        AdState gdtState = manager.gdtManager;
        String gdtAppId = manager.config.gdtAppId;
        if (TextUtils.isEmpty(gdtAppId)) {
            gdtState.initialized = false;
        } else if (!gdtState.initialized) {
            boolean available = false;
            try {
                Class.forName("com.qq.e.comm.managers.GDTADManager");
                available = true;
            } catch (Throwable ignored) {
            }
            if (available) {
                // GDT receives the application context rather than the context argument.
                GDTADManager.getInstance().initWith(context.getApplicationContext(), gdtAppId);
                gdtState.initialized = true;
            }
        }
    }

    /**
     * Each create call returns a new object and does not check whether initSdk has run.
     */
    public static ZUSplashAd createSplashAd(Activity activity, ZUAdSlot slot) {
        return new SplashAd(activity, slot);
    }

    public static ZUInterstitialAd createInterstitialAd(Activity activity, ZUAdSlot slot) {
        return new InterstitialAdImpl(activity, slot);
    }

    public static ZURewardedVideoAd createRewardedVideoAd(Activity activity, ZUAdSlot slot) {
        return new RewardedVideoAd(activity, slot);
    }

    public static ZUBannerAd createBannerAd(Activity activity, ZUAdSlot slot) {
        return new BannerAdImpl(activity, slot);
    }

    public static ZUNativeAd createNativeAd(Activity activity, ZUAdSlot slot) {
        return new NativeAd(activity, slot);
    }

}
