/*
 * Forwards resume and pause of every activity in the application to the bridge and the DMP SDKs.
 * The other lifecycle callbacks do nothing.
 */
package com.zalvaza.sdk.core2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDSdk;

/**
 * Hands the resumed and paused activity to the bridge and the DMP.
 */
public class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {

    /**
     * The SdkCoreImpl argument is not kept.
     */
    public ActivityLifecycleHook(SdkCoreImpl sdkCoreImpl) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The bridge is told before the DMP, on resume and on pause alike.
        ZBSdk.onResume(activity);
        ZDSdk.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ZBSdk.onPause(activity);
        ZDSdk.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
