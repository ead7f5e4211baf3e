/*
 * Receives an authorization response carried by the launching intent and relays it to the page
 * code behind the shared static callback in SdkHolder. onCreate builds an API object and hands it
 * the intent with this activity as handler, so results arrive in onResp. onResp closes the
 * activity, then pushes a successful code through the bridge owner or reports failures through
 * sendAuthorResult. Requests reaching onReq are ignored.
 */
package com.zalvaza.third.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.zalvaza.sdk.auth.AuthResp;
import com.zalvaza.sdk.bridge.JsAdBridge;
import com.zalvaza.sdk.bridge.JsAuthCallback;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.loader.AdLoadCallback;
import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.sdk.request.BaseReq;
import com.zalvaza.sdk.request.BaseRequest;
import com.zalvaza.sdk.wechat.SdkHolder;
import com.zalvaza.sdk.wechat.WxCallback;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSEntryActivity extends Activity implements AdLoadCallback {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WxApi iwxapi = ApkInstaller.createWxApi(this, null, false);
        Intent intent = getIntent();
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseRequest baseResp) {
        // finish only schedules closing, so the relay below still runs; the activity closes for
        // every response, including ignored types.
        finish();
        int errCode = baseResp.errCode;
        final int type = baseResp.getType();
        // only authorization responses (type 1) are handled
        if (1 != type) {
            return;
        }
        final AuthResp resp = (AuthResp) baseResp;
        if (errCode == 0) {
            final WxCallback callback = SdkHolder.callback;
            if (null != callback) {
                String code = resp.code;
                // Assumes the stored callback is a JsAuthCallback; any other WxCallback
                // implementation would throw ClassCastException here.
                JsAuthCallback authCallback = (JsAuthCallback) callback;
                // forward the result as a script call and/or as a named event
                if (authCallback.owner.jsEvalEnabled) {
                    // The code is Base64 encoded without line wraps so quotes or newlines in it
                    // cannot break the single-quoted script literal; errCode is always 0 on this
                    // path.
                    String script = String.format(Locale.getDefault(), "zsCall.onAuthor(%d, '%s');", errCode,
                            Base64.encodeToString(code.getBytes(), Base64.NO_WRAP));
                    JsAdBridge.evalJs(authCallback.owner, script);
                }
                if (authCallback.owner.csCallEnabled) {
                    // The event path sends the raw code, leaving escaping to JSONObject.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("errCode", errCode);
                        object.put("code", code);
                        JsAdBridge.dispatchCsCall(authCallback.owner, "onAuthor", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        String errMsg = resp.errMsg;
        // A fixed message is chosen only when the response carried none: errCode -2 gets the first
        // text, any other nonzero code the second.
        if (TextUtils.isEmpty(errMsg)) {
            if (-2 == errCode) {
                errMsg = "用户点击取消并返回";
            } else {
                errMsg = "授权失败";
            }
        }
        final WxCallback callback = SdkHolder.callback;
        // A null callback drops the failure silently.
        if (null != callback) {
            callback.sendAuthorResult(errCode, errMsg, resp.state);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
