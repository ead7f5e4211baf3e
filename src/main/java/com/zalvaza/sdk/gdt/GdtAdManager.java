/*
 * Declares no members of its own; everything comes from AdState.
 */
package com.zalvaza.sdk.gdt;

import com.zalvaza.sdk.base.AdState;

public class GdtAdManager extends AdState {

}
