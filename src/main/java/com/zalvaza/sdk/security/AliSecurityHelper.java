/*
 * Keeps the latest security result in static fields and hands it once to each waiting callback,
 * then clears the list, so a caller that registers later must read code and message directly.
 */
package com.zalvaza.sdk.security;

import java.util.ArrayList;

public class AliSecurityHelper {

    public static int code = -1;
    public static String message;

    public static final ArrayList<SecurityCallback> callbacks = new ArrayList<>();

    public static void notifyResult(int code, String msg) {
        AliSecurityHelper.code = code;
        message = msg;
        if (callbacks.size() > 0) {
            for (SecurityCallback cb : callbacks) {
                cb.onResult(code, msg);
            }

            callbacks.clear();
        }
    }
}
