/*
 * On every broadcast it receives, calls registerApp on SdkHolder.wxManager with null and 0, so
 * wxManager must already be set.
 */
package com.zalvaza.sdk.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public final class WxReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SdkHolder.wxManager.registerApp(null, 0L);
    }
}
