/*
 * Runnable that reads the first item of the primary clip as text and delivers it to the owning
 * JsAdBridge, through the script path, the dispatch path, or both, as the owner's flags allow.
 */
package com.zalvaza.sdk.bridge;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.Locale;

import org.json.JSONObject;

public class ClipboardReader implements Runnable {
    public final JsAdBridge owner;
    public ClipboardReader(JsAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClipboardManager clipboardManager = (ClipboardManager)owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stays "" when there is no clipboard service, no primary clip, or the clip has no items.
        String clipContent = "";
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() &&
                clipboardManager.getPrimaryClip().getItemCount() > 0) {
            CharSequence result = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            // String.valueOf turns a null text into the four characters "null".
            clipContent = String.valueOf(result);
        }
        if (owner.jsEvalEnabled) {
            // Single quotes become underscores before JSON quoting, but only for the script. The
            // dispatch path below receives the unmodified text.
            String script = String.format(Locale.getDefault(),"zsCall.onClipboardData(%s);", JSONObject.quote(clipContent.replace("'", "_")));
            JsAdBridge.evalJs(owner, script);
        }
        if (owner.csCallEnabled) {
            JsAdBridge.dispatchCsCall(owner, "onClipboardData", clipContent);
        }
    }
}
