/*
 * Interface with no methods, usable only as a type marker.
 */
package com.zalvaza.sdk.bridge;

public interface JsCallback {
}
