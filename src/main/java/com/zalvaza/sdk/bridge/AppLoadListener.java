/*
 * Relays the SDK load event to the owning JsAdBridge as a script call, a dispatched call, or both,
 * according to the owner's two flags.
 */
package com.zalvaza.sdk.bridge;

import com.zalvaza.sdk.ZSSdk;

public class AppLoadListener implements ZSSdk.OnLoadListener {
    public final JsAdBridge owner;

    public AppLoadListener(JsAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        if (owner.jsEvalEnabled) JsAdBridge.evalJs(owner, "zsCall.onAppLoadResult();");
        // The dispatched call carries an empty string as its argument.
        if (owner.csCallEnabled) JsAdBridge.dispatchCsCall(owner, "onAppLoadResult", "");
    }
}
