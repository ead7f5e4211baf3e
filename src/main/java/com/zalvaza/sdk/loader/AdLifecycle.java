/*
 * Declares an empty interface with no methods.
 */
package com.zalvaza.sdk.loader;

public interface AdLifecycle {
}
