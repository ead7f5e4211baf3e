/*
 * Runnable that replaces the primary clip with a plain-text clip labelled "data" that holds the
 * given string.
 */
package com.zalvaza.sdk.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardWriter implements Runnable {
    public final JsAdBridge owner;
    /**
     * Text placed on the clipboard when run executes.
     */
    public final String data;
    public ClipboardWriter(JsAdBridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ClipboardManager clipboardManager = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "data", whatever the content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("data", data));
    }
}
