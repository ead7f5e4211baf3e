/*
 * Handles the login reply by parsing it as JSON and requiring code 1. It then reads data.gameUuid
 * into the owner and calls notifyLogin with that value. A parse error, missing field or other code
 * ends handling quietly; only a failure reply that has a readable msg is logged. A transport
 * failure instead asks the owner to schedule another attempt.
 */
package com.zalvaza.sdk.core2;

import android.text.TextUtils;

import com.zalvaza.sdk.http.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements Callback {

    public final SdkCoreImpl owner;
    public final int nextDelay;

    public LoginCallback(SdkCoreImpl sdkCoreImpl, int nextDelay) {
        this.owner = sdkCoreImpl;
        this.nextDelay = nextDelay;
    }

    @Override
    public void onResponse(Object data) {
        JSONObject obj = null;
        try {
            // data must be the body as a String. A malformed body is caught and leaves obj null,
            // which the next check stops on.
            obj = new JSONObject((String) data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        // 检测登陆结果
        if (!obj.has("code")) {
            return;
        }
        // Starts at 0, so an unreadable or non-integer code falls into the failure branch, as any
        // value other than 1 does.
        int code = 0;
        try {
            code = obj.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 登陆失败
        if (code != 1) {
            String msg;
            try {
                msg = obj.getString("msg");
                owner.logger.error("登陆失败=errCode=%d,errMsg=%s", code, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // 检测数据结果
        JSONObject payload = null;
        try {
            if (obj.has("data")) {
                payload = obj.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (payload == null) {
            return;
        }
        try {
            if (payload.has("gameUuid")) {
                owner.gameUuid = payload.getString("gameUuid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tests the owner's field, so when data lacks gameUuid a value stored earlier still leads
        // to notifyLogin; a null or empty value stops here.
        if (TextUtils.isEmpty(owner.gameUuid)) {
            return;
        }
        owner.notifyLogin(owner.gameUuid);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Passes type 1, the value on which DelayedTask.run calls reportLaunch, with the delay
        // this callback was built with; the failure code and message go unused.
        SdkCoreImpl.scheduleRetry(owner, 1, nextDelay);
    }
}
