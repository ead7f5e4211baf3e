package com.zalvaza.sdk.adformats;

import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.model2.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModooAdapterTest extends NetworkAdapterCheck {

    // Also the mended fault: closing the rewarded video reports the close, not a click.
    @Test
    public void everyFormatLoadsAndShows() {
        assertEveryFormatLoadsAndShows(AdManager.getInstance().modooManager, AdPlatform.Modoo);
    }
}
