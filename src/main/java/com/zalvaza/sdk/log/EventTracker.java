package com.zalvaza.sdk.log;

import com.zalvaza.sdk.util.Logger;

/**
 * Logs the DMP events under the name "Dmp"; the lines show only when debug is on.
 */
public class EventTracker extends Logger {

    public EventTracker(boolean isDebug, boolean isError) {
        super("Dmp", isDebug, isError);
    }

    public void log(String msg) {
        // msg goes in as the argument, not the format, so a % inside it is not read as a format
        // code.
        trace("%s", msg);
    }
}
