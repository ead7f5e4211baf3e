package com.zalvaza.sdk.pangle;

import com.zalvaza.sdk.base.AdState;

/**
 * Pangle's AdState; ZUSdk marks it initialized once TTAdSdk is set up.
 */
public class PangleAdManager extends AdState {
}
