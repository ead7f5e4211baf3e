// Stand-in for AnyThink (TopOn) ad SDK: what a shown ad reports; its eCPM is 0 unless a test sets one.
package com.anythink.core.api;

public class ATAdInfo {
    public static double ecpm;

    public double getEcpm() {
        return ecpm;
    }
}
