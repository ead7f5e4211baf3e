package com.zalvaza.sdk.platform;

/**
 * Set once the ByteDance report SDK has been started; events go to it only then.
 */
public class AppLogFlags {
    /**
     * Static, so it holds for the whole process. DmpManagerImpl sets it right after AppLog.init.
     */
    public static boolean enabled = false;
}
