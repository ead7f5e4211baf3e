/*
 * Forwards each session string from RyInterface to ReyunSecurityHelper as success code 0.
 */
package com.zalvaza.sdk.security;

import com.reyun.wandun.RyInterface;

public final class ReyunSecurityCallback implements RyInterface {

    public ReyunSecurityCallback() {
    }

    public void callbak(String session) {
        ReyunSecurityHelper.notifyResult(0, session);
    }
}
