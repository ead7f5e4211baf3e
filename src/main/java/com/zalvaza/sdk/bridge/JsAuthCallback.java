/*
 * Forwards an authorization result to the owning JsAdBridge: as a script call carrying the numeric
 * code and the quoted result, or as a dispatched JSON object, or both, per the owner's flags.
 */
package com.zalvaza.sdk.bridge;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalvaza.sdk.wechat.WxCallback;

public class JsAuthCallback implements WxCallback {
    public final JsAdBridge owner;
    public JsAuthCallback(JsAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void sendAuthorResult(int code, String result, String state) {
        if (owner.jsEvalEnabled) {
            // String.valueOf makes a null result the quoted text "null" in the script.
            String script = String.format(Locale.getDefault(),"zsCall.onAuthor(%d, %s);", code, JSONObject.quote(String.valueOf(result)));
            JsAdBridge.evalJs(owner, script);
        }

        if (owner.csCallEnabled) {
            // The dispatched payload has the keys errCode and errMsg. For example, code 0 with
            // result "ok" gives {"errCode":0,"errMsg":"ok"}.
            JSONObject paramsJsObj = new JSONObject();
            try {
                paramsJsObj.put("errCode", code);
                paramsJsObj.put("errMsg", result);
                JsAdBridge.dispatchCsCall(owner, "onAuthor", paramsJsObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
