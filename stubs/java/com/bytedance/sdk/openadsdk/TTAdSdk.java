// Stand-in for Pangle (穿山甲, TTAdSdk): records the config the app starts it with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }
}
