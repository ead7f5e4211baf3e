/*
 * Builds a Logger with the fixed name "Ad" and the caller's two flags.
 */
package com.zalvaza.sdk.ad;

import com.zalvaza.sdk.util.Logger;

public class AdSwitch extends Logger {
    public AdSwitch(boolean debug, boolean logEnable) {
        super("Ad", debug, logEnable);
    }
}
