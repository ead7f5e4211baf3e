// Stand-in for AnyThink (TopOn) ad SDK: records the app id and key the app starts it with.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static String appId;
    public static String appKey;
    public static boolean debug;

    /**
     * This stub only records the arguments, while TopOn's ATSDK.init starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        ATSDK.debug = debug;
    }
}
