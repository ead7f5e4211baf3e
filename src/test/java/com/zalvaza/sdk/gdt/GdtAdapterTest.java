/*
 * Runs the shared every-format load-and-show check from NetworkAdapterCheck against the GDT
 * manager held by the AdManager singleton, under Robolectric so the adapter's Android calls have a
 * runtime.
 */
package com.zalvaza.sdk.gdt;

import com.zalvaza.sdk.adformats.NetworkAdapterCheck;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.model2.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtAdapterTest extends NetworkAdapterCheck {

    // The native load reports "native loaded".
    @Test
    public void everyFormatLoadsAndShows() {
        assertEveryFormatLoadsAndShows(AdManager.getInstance().gdtManager, AdPlatform.GDT);
    }
}
