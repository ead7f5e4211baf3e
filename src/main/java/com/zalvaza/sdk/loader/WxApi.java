package com.zalvaza.sdk.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalvaza.sdk.auth.AuthResp;
import com.zalvaza.sdk.auth.WxAuthRequest;
import com.zalvaza.sdk.config.ConfigRequest;
import com.zalvaza.sdk.config.ConfigRetryRequest;
import com.zalvaza.sdk.request.BaseRequest;

/**
 * The app's side of WeChat. The app and WeChat talk by intents to each other's package, the fields
 * travelling as extras under the keys below: a request goes to WeChat's package, the answer comes
 * back to WXEntryActivity in the app's package.
 */
public abstract class WxApi implements AdLifecycle {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REGISTER = "com.zalvaza.sdk.wechat.REGISTER";
    public static final String ACTION_SEND = "com.zalvaza.sdk.wechat.SEND";
    public static final String KEY_APP_ID = "zs_wx_app_id";
    public static final String KEY_PACKAGE = "zs_wx_package";
    public static final String KEY_TYPE = "zs_wx_type";
    public static final String KEY_SCOPE = "zs_wx_scope";
    public static final String KEY_STATE = "zs_wx_state";
    public static final String KEY_CODE = "zs_wx_code";
    public static final String KEY_ERR_CODE = "zs_wx_err_code";
    public static final String KEY_ERR_MSG = "zs_wx_err_msg";

    private final Context context;
    private String appId;

    public WxApi(Context context, String appId, boolean checkSignature, int flags) {
        this.context = context;
        this.appId = appId;
    }

    /** Tells WeChat this app's id; a null id repeats the last one (WeChat asked for a refresh). */
    public void registerApp(String appId, long flags) {
        if (appId != null) {
            this.appId = appId;
        }
        // setPackage limits the broadcast to WeChat. The app's own package travels along so WeChat
        // knows where to answer.
        context.sendBroadcast(new Intent(ACTION_REGISTER).setPackage(WECHAT_PACKAGE)
                .putExtra(KEY_APP_ID, this.appId).putExtra(KEY_PACKAGE, context.getPackageName()));
    }

    public boolean isInstalled() {
        try {
            // This throws NameNotFoundException when the package is absent. On Android 11 and
            // later it also depends on the app's package visibility.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void sendAuthRequest(WxAuthRequest req) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity. Without it,
        // startActivity from another context throws.
        context.startActivity(new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KEY_APP_ID, appId).putExtra(KEY_PACKAGE, context.getPackageName())
                .putExtra(KEY_TYPE, req.getType()).putExtra(KEY_SCOPE, req.scope).putExtra(KEY_STATE, req.state));
    }

    /** Reads WeChat's answer out of the intent that started WXEntryActivity and hands it on. */
    public void handleIntent(Intent intent, AdLoadCallback callback) {
        Bundle bundle = intent.getExtras();
        // An intent with no extras carries no answer, so the callback is never called.
        if (bundle == null) {
            return;
        }
        BaseRequest resp;
        // A missing type reads as 0 and falls to default. Only types 1, 24 and 27 reach the
        // callback; any other answer is dropped.
        switch (bundle.getInt(KEY_TYPE)) {
            case 1:
                resp = new AuthResp(bundle);
                break;
            case 24:
                resp = new ConfigRequest(bundle);
                break;
            case 27:
                resp = new ConfigRetryRequest(bundle);
                break;
            default:
                return;
        }
        callback.onResp(resp);
    }
}
