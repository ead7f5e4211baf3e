/*
 * Base for ad state holders, sharing one readiness flag that starts false.
 */
package com.zalvaza.sdk.base;

public abstract class AdState {

    // 广告是否准备好
    public boolean initialized = false;

}
