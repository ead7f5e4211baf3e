/*
 * Broadcast receiver whose onReceive ignores every context and intent it is given.
 */
package com.zalvaza.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
