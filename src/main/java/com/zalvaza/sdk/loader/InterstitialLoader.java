package com.zalvaza.sdk.loader;

import android.content.Context;

/**
 * Adds nothing to WxApi; every argument is passed through to it unchanged.
 */
public final class InterstitialLoader extends WxApi {

    public InterstitialLoader(Context context, String adCode, boolean success, int mTimeout) {
        super(context, adCode, success, mTimeout);
    }
}
