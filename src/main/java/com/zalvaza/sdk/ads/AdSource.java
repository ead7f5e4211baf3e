/*
 * Declares an empty interface with no methods; AdManager implements it.
 */
package com.zalvaza.sdk.ads;

public interface AdSource {
}
