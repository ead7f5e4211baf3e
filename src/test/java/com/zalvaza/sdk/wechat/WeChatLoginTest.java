package com.zalvaza.sdk.wechat;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.stubs.WeChatApp;
import com.zalvaza.testing.AppTestSupport;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Each WeChat test has its own class (own JVM): the SDK keeps its WeChat api, made with the first test's application.
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void loginThroughWeChatAnswersTheGameTheCode() throws Exception {
        AppTestSupport.launchGame();
        WeChatApp.install();
        ZBSdk.authorize("wx");
        // Lets authorize's request go out on the main looper before nextRequest reads it.
        ShadowLooper.idleMainLooper();
        String code = WeChatApp.answer(WeChatApp.nextRequest());
        // The game gets the code in standard Base64 inside single quotes. For example, the code
        // "abc" arrives as 'YWJj'.
        String base64 = Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8));
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("zsCall.onAuthor(0, '" + base64 + "');"));
    }
}
