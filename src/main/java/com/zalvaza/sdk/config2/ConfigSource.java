/*
 * Marker interface with no methods, which ConfigData implements.
 */
package com.zalvaza.sdk.config2;

public interface ConfigSource {
}
