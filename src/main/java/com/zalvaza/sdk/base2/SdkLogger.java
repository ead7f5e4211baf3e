/*
 * Logger preset with the tag "Sdk"; both flags pass straight through.
 */
package com.zalvaza.sdk.base2;

import com.zalvaza.sdk.util.Logger;

public class SdkLogger extends Logger {

    public SdkLogger(boolean isDebug, boolean isError) {
        super("Sdk", isDebug, isError);
    }
}
