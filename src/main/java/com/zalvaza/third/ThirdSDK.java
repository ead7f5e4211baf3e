package com.zalvaza.third;

import android.app.Activity;

import com.zalvaza.lib.util.ZSUtils;

/**
 * The game activity's hooks for the third-party SDKs. Bugly is started by the SDK core with the
 * ad config's bugly_app_id (BuglyAgent.init), so the lifecycle hooks have nothing of their own to do.
 */
public class ThirdSDK {

    /**
     * These lifecycle hooks are empty, so calling them has no effect.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void afterPermission() {
    }

    // Until consent, the MAC address is not read (ZSUtils.getMac answers "").
    public static void hookMacAddress() {
        ZSUtils.macHooked = true;
    }

    public static void unHookMacAddress() {
        // Clear this only after consent; from then on getMac reads the MAC address.
        ZSUtils.macHooked = false;
    }
}
