/*
 * One process-wide switch, enabled, which starts false; nothing here reads or sets it.
 */
package com.zalvaza.sdk.flags;

public class Flags {
    public static boolean enabled = false;

}
