/*
 * Consumes back-key events, both down and up, so the dialog can't be closed with back; other keys
 * return false and keep their default handling.
 */
package com.zalvaza.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public BackKeyListener(UpdateDialog dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
