/*
 * Declares a Modoo-named subclass of AdState that adds no members.
 */
package com.zalvaza.sdk.adformats;

import com.zalvaza.sdk.base.AdState;

public class ModooAdManager extends AdState {
}
