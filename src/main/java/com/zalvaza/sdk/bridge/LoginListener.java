/*
 * Passes the SDK login result string to the owning JsAdBridge as a script call, a dispatched call,
 * or both, depending on the owner's flags.
 */
package com.zalvaza.sdk.bridge;

import com.zalvaza.sdk.ZSSdk;

import java.util.Locale;

import org.json.JSONObject;

public class LoginListener implements ZSSdk.OnLoginListener {
    public final JsAdBridge owner;
    public LoginListener(JsAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onLogin(String info) {
        if (owner.jsEvalEnabled) {
            // JSON quoting keeps the string a valid script literal. A null info appears as "null"
            // here but is dispatched below as null.
            String script = String.format(Locale.getDefault(),"zsCall.onSdkLoginResult(%s);", JSONObject.quote(String.valueOf(info)));
            JsAdBridge.evalJs(owner, script);
        }
        if (owner.csCallEnabled) {
            JsAdBridge.dispatchCsCall(owner, "onSdkLoginResult", info);
        }
    }
}
