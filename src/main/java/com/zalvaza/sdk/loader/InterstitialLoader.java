/*
 * A final subclass of WxApi that passes its four constructor arguments straight to the parent and
 * adds nothing.
 */
package com.zalvaza.sdk.loader;

import android.content.Context;

public final class InterstitialLoader extends WxApi {

    public InterstitialLoader(Context context, String appId, boolean checkSignature, int flags) {
        super(context, appId, checkSignature, flags);
    }
}
