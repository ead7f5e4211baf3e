package com.zalvaza.bridge.listener;

/**
 * Receives each script the bridge sends to the game (zsCall.xxx(...)).
 */
public interface JSEvalCallback {
    /**
     * Called once per script, with jsCode passed whole and ready to evaluate.
     */
    void onCallJS(String jsCode);
}
