/*
 * Initializes the SDK once per process in Application.onCreate, before any activity starts, with
 * debug mode following BuildConfig.DEBUG.
 */
package com.zalvaza.game;

import android.app.Application;

import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        ZSSdk.initSdk(this, new ZSConfig.Builder()
                .debug(BuildConfig.DEBUG)
                .build());
    }
}
