package com.zalvaza.sdk.wechat;

import static org.junit.Assert.assertNull;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.stubs.WeChatApp;
import com.zalvaza.testing.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatAbsentTest {

    @Test
    public void withoutWeChatTheGameGetsTheError() {
        AppTestSupport.launchGame();
        // WeChatApp.install() is not called here, so the SDK finds no WeChat app.
        ZBSdk.authorize("wx");
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("zsCall.onAuthor(-1, \"微信没有初始化\");"));
        assertNull(WeChatApp.nextRequest());
    }
}
