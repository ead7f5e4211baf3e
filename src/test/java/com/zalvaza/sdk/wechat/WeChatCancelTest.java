package com.zalvaza.sdk.wechat;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.stubs.WeChatApp;
import com.zalvaza.testing.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeChatCancelTest {

    @Test
    public void cancelledLoginAnswersTheCancelText() throws Exception {
        AppTestSupport.launchGame();
        WeChatApp.install();
        ZBSdk.authorize("wx");
        // Lets authorize's request go out on the main looper before nextRequest reads it.
        ShadowLooper.idleMainLooper();
        // The user backs out of WeChat's login screen.
        WeChatApp.answer(WeChatApp.nextRequest().putExtra(WxApi.KEY_STATE, "cancel"));
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("zsCall.onAuthor(-2, \"用户点击取消并返回\");"));
    }
}
