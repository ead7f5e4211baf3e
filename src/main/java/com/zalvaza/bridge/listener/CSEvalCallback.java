package com.zalvaza.bridge.listener;

/**
 * Receives each named event the bridge sends, with its data as text.
 */
public interface CSEvalCallback {
    /**
     * Called once per event the bridge sends; data arrives as unparsed text.
     */
    void onCallCS(String event, String data);
}
