/*
 * Mutable holder for one string that starts empty rather than null.
 */
package com.zalvaza.sdk.model3;

public class TextHolder {
    public String value = "";
}
