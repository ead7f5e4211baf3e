/*
 * Checked exception carrying only a message; ChannelHelper catches it around signing-block
 * parsing.
 */
package com.zalvaza.sdk.apkcache;

public class ApkReadException extends Exception {
    public ApkReadException(String msg) {
        super(msg);
    }
}
