package com.zalvaza.sdk.platform;

/**
 * Set once the Kuaishou report SDK has been started; events go to it only then.
 */
public class TurboFlags {
    /**
     * Static, so it holds for the whole process. DmpManagerImpl sets it right after
     * TurboAgent.init.
     */
    public static boolean enabled = false;
}
