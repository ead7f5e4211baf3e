/*
 * Reports the user's policy choice to the owning JsAdBridge. onAgree sends true and onDisAgree
 * sends false, each as a script call and/or a dispatched call, as the owner's flags allow.
 */
package com.zalvaza.sdk.bridge;

import com.zalvaza.sdk.ZSSdk;

public class PolicyResultListener implements ZSSdk.OnPolicyResult {
    public final JsAdBridge owner;
    public PolicyResultListener(JsAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onAgree() {
        if (owner.jsEvalEnabled) JsAdBridge.evalJs(owner, "zsCall.onPolicyResult(true);");
        // The dispatched argument is the text "true", while the script receives a boolean literal.
        if (owner.csCallEnabled) JsAdBridge.dispatchCsCall(owner, "onPolicyResult", "true");
    }

    @Override
    public void onDisAgree() {
        if (owner.jsEvalEnabled) JsAdBridge.evalJs(owner, "zsCall.onPolicyResult(false);");
        // The dispatched argument is the text "false", mirroring onAgree.
        if (owner.csCallEnabled) JsAdBridge.dispatchCsCall(owner, "onPolicyResult", "false");
    }
}
