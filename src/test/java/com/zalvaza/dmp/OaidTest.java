/*
 * Checks that the OAID supplied by MdidSdkHelper lands in ZSUtils.oaid after a launch. It also
 * checks that an all-zero one handed straight to OaidListener leaves the stored value unchanged.
 */
package com.zalvaza.dmp;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.core2.OaidListener;
import com.zalvaza.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Test
    public void oaidIsReadAfterConsent() {
        MdidSdkHelper.oaid = "a1b2c3d4-0000-4e5f";
        AppTestSupport.launchGame();
        assertEquals("a1b2c3d4-0000-4e5f", ZSUtils.oaid);
    }

    @Test
    public void anOaidOfZerosIsNotKept() {
        String before = ZSUtils.oaid;
        MdidSdkHelper.oaid = "00000000-0000";
        // No launch here: the listener is fed directly, so the check compares with whatever
        // ZSUtils.oaid held before.
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), true, new OaidListener(null));
        assertEquals(before, ZSUtils.oaid);
    }
}
