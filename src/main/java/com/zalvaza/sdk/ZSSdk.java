package com.zalvaza.sdk;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.core2.SdkCoreImpl;

import java.util.HashMap;

/**
 * Static face of the SDK: each call hands on to the one SdkCoreImpl.
 */
public class ZSSdk {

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
        sdk.init2(application, config);
    }

    public static void showPolicyDialog(Activity activity, String agreementUrl, String privacyUrl, OnPolicyResult policyResult) {
        sdk.initSdk(activity, agreementUrl, privacyUrl, policyResult);
    }

    public static void afterPermission() {
        sdk.stop();
    }

    public static void clearPolicyInfo() {
        sdk.start();
    }

    public static void appLoadResult() {
        sdk.resume();
    }

    public static void gameLoadResult() {
        sdk.pause();
    }

    public static void reportEvent(HashMap<String, String> params) {
        sdk.setExtras(params == null ? new HashMap<>() : params);
    }

    public static void reportError(String tag, String msg) {
        sdk.setParams(tag, msg);
    }

    public static void onPolicyResult(OnPolicyResult policyResult) {
        sdk.setPolicyListener(policyResult);
    }

    public static boolean isSdkLoadResult() {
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
