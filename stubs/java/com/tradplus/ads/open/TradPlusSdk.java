// Stand-in for TradPlus ads SDK: holds the app id the SDK was set up with.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public static String appId;

    public static void initSdk(Context context, String tradPlusAppId) {
        appId = tradPlusAppId;
    }
}
