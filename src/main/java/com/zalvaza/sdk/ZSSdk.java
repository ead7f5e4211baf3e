/*
 * Gives the rest of the app static access to the SDK. Each method hands its call to the single
 * SdkCoreImpl created when the class loads, so all callers share its state. The nested interfaces
 * are the listener types those calls pass through to the core.
 */
package com.zalvaza.sdk;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.core2.SdkCoreImpl;

import java.util.HashMap;

/**
 * Static face of the SDK: each call hands on to the one SdkCoreImpl.
 */
public class ZSSdk {

    /**
     * The single core instance behind every static method.
     */
    public static final SdkCoreImpl sdk = new SdkCoreImpl();

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnLoginListener {
        void onLogin(String gameUuid);
    }

    public interface OnPolicyResult {
        void onAgree();

        void onDisAgree();
    }

    public static void initSdk(Application application, ZSConfig config) {
        sdk.initSdk(application, config);
    }

    public static void showPolicyDialog(Activity activity, String agreementUrl, String privacyUrl, OnPolicyResult policyResult) {
        sdk.showPolicyDialog(activity, agreementUrl, privacyUrl, policyResult);
    }

    public static void afterPermission() {
        sdk.afterPermission();
    }

    public static void clearPolicyInfo() {
        sdk.clearPolicyInfo();
    }

    public static void appLoadResult() {
        sdk.appLoadResult();
    }

    public static void gameLoadResult() {
        sdk.gameLoadResult();
    }

    public static void reportEvent(HashMap<String, String> params) {
        // A null map is replaced with an empty one, so the core never receives null params.
        sdk.reportEvent(params == null ? new HashMap<>() : params);
    }

    public static void reportError(String tag, String msg) {
        sdk.reportError(tag, msg);
    }

    public static void onPolicyResult(OnPolicyResult policyResult) {
        // Passes the listener to the core; when it is called is decided there.
        sdk.setPolicyListener(policyResult);
    }

    public static boolean isSdkLoadResult() {
        // Reports the core's isSdkLoaded flag.
        return sdk.isSdkLoaded();
    }

    public static void onAppLoadResult(OnLoadListener listener) {
        sdk.onAppLoadResult(listener);
    }

    public static void onGameLoadResult(OnLoadListener listener) {
        sdk.onGameLoadResult(listener);
    }

    public static void onSdkLoadResult(OnLoadListener listener) {
        sdk.onSdkLoadResult(listener);
    }

    public static void onSdkLoginResult(OnLoginListener listener) {
        sdk.onSdkLoginResult(listener);
    }
}
