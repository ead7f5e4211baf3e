package org.cocos2dx.javascript;

import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity over the Cocos engine.
 */
public class AppActivity extends Cocos2dxActivity {

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so Cocos2dxActivity never sees it. All other keys go on to
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
