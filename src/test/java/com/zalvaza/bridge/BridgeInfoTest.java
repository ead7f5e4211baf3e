/*
 * Checks the info the bridge hands the game: the getSystemInfo JSON against Android display
 * metrics, Build, BuildConfig and connectivity, plus its Base64 form. It also covers the channel,
 * package and app names, the debug flag and install checks, then vibrate and log output as
 * Robolectric shadows record them.
 */
package com.zalvaza.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.zalvaza.game.BuildConfig;
import com.zalvaza.game.MainActivity;
import com.zalvaza.stubs.WeChatApp;
import com.zalvaza.testing.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BridgeInfoTest {

    @Test
    public void gameReadsAppAndDeviceInfo() throws Exception {
        MainActivity activity = AppTestSupport.launchGame();
        // A device without Wi-Fi has no Wi-Fi network info.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must run before getSystemInfo, since the wifiEnabled false assertion depends on this
        // null network info.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        JSONObject info = new JSONObject(ZBSdk.getSystemInfo());
        DisplayMetrics real = new DisplayMetrics();
        // Screen size comes from the real display metrics and window width from the resources'
        // metrics; the two sources can differ.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        assertEquals(real.widthPixels, info.getInt("screenWidth"));
        assertEquals(real.heightPixels, info.getInt("screenHeight"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, info.getInt("windowWidth"));
        assertEquals(Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE,
                info.getString("brand") + " " + info.getString("model") + " " + info.getString("system"));
        assertEquals("android", info.getString("platform"));
        assertEquals(BuildConfig.VERSION_NAME, info.getString("version"));
        assertTrue(info.has("statusBarHeight") && info.has("locationEnabled"));
        assertFalse(info.getBoolean("wifiEnabled"));
        // Decoding with NO_WRAP must give exactly the text of a fresh getSystemInfo call, so both
        // calls must build identical JSON, key order included.
        assertEquals(ZBSdk.getSystemInfo(), new String(Base64.decode(ZBSdk.getSystemInfoBase64(), Base64.NO_WRAP)));

        assertEquals("local", ZBSdk.getChannel());
        assertEquals(activity.getPackageName(), ZBSdk.getPackageName());
        assertEquals(activity.getString(com.zalvaza.game.R.string.app_name), ZBSdk.getAppName());
        assertEquals(BuildConfig.DEBUG, ZBSdk.isDebug());
        // Both the package name and the short name are false before WeChatApp.install(); only the
        // short name is rechecked after it.
        assertFalse(ZBSdk.isInstall("com.tencent.mm"));
        assertFalse(ZBSdk.isInstall("wechat"));
        WeChatApp.install();
        assertTrue(ZBSdk.isInstall("wechat"));
    }

    @Test
    public void vibrateAndLogReachTheDevice() {
        MainActivity activity = AppTestSupport.launchGame();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE));
        // A double and an int must both reach the vibrator as whole milliseconds.
        ZBSdk.vibrate(40.0);
        assertEquals(40, vibrator.getMilliseconds());
        ZBSdk.vibrate(25);
        assertEquals(25, vibrator.getMilliseconds());

        // Debug logs are on for the SDK's test app id "1".
        ZBSdk.initSdk(activity, new ZBConfig.Builder().appId("1").channel("local").debug(true).build());
        assertTrue(ZBSdk.isDebug());
        ZBSdk.log("level 3 loaded");
        // The message must end with the text after a line break, so the SDK may put its own text
        // in front of it.
        assertTrue(ShadowLog.getLogsForTag("ZS_SDK_Sdk").stream().anyMatch(l -> l.msg.endsWith("\nlevel 3 loaded")));
    }
}
