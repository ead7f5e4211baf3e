/*
 * Checks how onDeviceSession answers the game. Each answer is a zsCall.onDeviceSession script with
 * the type, a result code and Base64 text, and the test waits until
 * Cocos2dxJavascriptJavaBridge.evaluated holds that exact script.
 */
package com.zalvaza.dmp;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.testing.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {

    static String answer(String type, int code, String text) {
        // Builds the exact script, so encoding, quotes and spacing must match the SDK's output
        // character for character.
        return "zsCall.onDeviceSession('" + type + "', " + code + ", '" + Base64.getEncoder().encodeToString(text.getBytes()) + "');";
    }

    @Test
    public void theGameGetsTheAliSessionAndWithoutAKeyTheParamError() {
        // Runs before the security setup: the config's reyun key is taken away.
        ZSSdk.onSdkLoadResult(() -> ZSSdk.sdk.reyunSecurityKey = null);
        AppTestSupport.launchGame();

        ZBSdk.onDeviceSession("ali");
        // The expected session is the name-based UUID of the bytes of ali_key_local, a fixed value
        // sent with code 0; the missing reyun key yields code 2 instead.
        String aliSession = UUID.nameUUIDFromBytes("ali_key_local".getBytes()).toString();
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains(answer("ali", 0, aliSession)));

        ZBSdk.onDeviceSession("reyun");
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains(
                answer("reyun", 2, "Reyun Security Param Error.")));
    }
}
