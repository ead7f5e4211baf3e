package com.zalvaza.third.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts Bugly crash reporting with the app id from the ad config, and passes the user id and
 * user data the game sets.
 */
public class BuglyAgent {

    public static void init(Context context, String appId, String channel, String version, boolean debug) {
        // Channel and version go on the strategy before initCrashReport reads it.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppVersion(version);
        // debug is passed to Bugly as its debug switch for this start.
        CrashReport.initCrashReport(context, appId, debug, strategy);
    }

    public static void setUserId(String userId) {
        // The id is attached to the crash reports sent after this call.
        CrashReport.setUserId(userId);
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }
}
