/*
 * Declares an AdState subclass that adds nothing of its own.
 */
package com.zalvaza.sdk.tradplus;

import com.zalvaza.sdk.base.AdState;

public class TradPlusAdManager extends AdState {
}
