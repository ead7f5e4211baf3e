/*
 * Tagged wrapper over android.util.Log that prefixes each message with the calling class, method
 * and line, and drops messages whose level is switched off.
 */
package com.zalvaza.sdk.util;

import android.util.Log;

public class Logger {
    public final String tag;
    public final boolean errorEnabled;
    public final boolean debugEnabled;

    public Logger(String tag, boolean errorEnabled, boolean debugEnabled) {
        // For example, tag "Ads" becomes "ZS_SDK_Ads".
        this.tag = "ZS_SDK" + "_" + tag;
        this.errorEnabled = errorEnabled;
        this.debugEnabled = debugEnabled;
    }

    /**
     * Frame 0 is this method and frame 1 the logging method, so frame 2 is the code that called
     * debug, error or trace; called any other way, it names the wrong site.
     */
    public static String callerLocation() {
        Exception callSite = new Exception();
        return "Clz->" + callSite.getStackTrace()[2].getClassName() + "\nMethod->" + callSite.getStackTrace()[2].getMethodName() + "\nLine->" + callSite.getStackTrace()[2].getLineNumber();
    }

    public void debug(String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag, callerLocation() + "\n" + String.format(format, args));
        }
    }

    public void error(String format, Object... args) {
        if (errorEnabled) {
            Log.e(tag, callerLocation() + "\n" + String.format(format, args));
        }
    }

    public void trace(String format, Object... args) {
        if (errorEnabled) {
            Log.d(tag, callerLocation() + "\n" + String.format(format, args));
        }
    }
}
