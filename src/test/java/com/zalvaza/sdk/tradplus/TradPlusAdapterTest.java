/*
 * Runs the inherited every-format load-and-show check against the TradPlus manager held by the
 * AdManager singleton, tagged with the TradPlus platform.
 */
package com.zalvaza.sdk.tradplus;

import com.zalvaza.sdk.adformats.NetworkAdapterCheck;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.model2.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradPlusAdapterTest extends NetworkAdapterCheck {

    @Test
    public void everyFormatLoadsAndShows() {
        assertEveryFormatLoadsAndShows(AdManager.getInstance().tradPlusManager, AdPlatform.TradPlus);
    }
}
