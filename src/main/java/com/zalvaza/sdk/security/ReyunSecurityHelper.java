/*
 * Follows the same pattern as AliSecurityHelper: it stores the latest code and message statically,
 * delivers them to every registered callback once, then empties the list.
 */
package com.zalvaza.sdk.security;

import java.util.ArrayList;

public class ReyunSecurityHelper {

    public static int code = -1;
    public static String message;

    public static final ArrayList<SecurityCallback> callbacks = new ArrayList<>();

    public static void notifyResult(int code, String msg) {
        ReyunSecurityHelper.code = code;
        message = msg;
        if (ReyunSecurityHelper.callbacks.size() > 0) {
            for (SecurityCallback cb : callbacks) {
                cb.onResult(code, msg);
            }

            callbacks.clear();
        }
    }
}
