package com.zalvaza.sdk.adformats;

import static org.junit.Assert.assertEquals;

import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.model2.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModooAdapterTest extends NetworkAdapterCheck {

    // Closing the rewarded video reports the close, not a click.
    @Test
    public void everyFormatLoadsAndShows() {
        // 7.9 must give 790 once scaled by 100; truncating before scaling would give 700.
        RewardedVideoAd.ecpm = 7.9;
        assertEveryFormatLoadsAndShows(AdManager.getInstance().modooManager, AdPlatform.Modoo);
        // The shown rewarded video's eCPM keeps its fraction.
        assertEquals(790, rewarded.getPreECPM());
    }
}
