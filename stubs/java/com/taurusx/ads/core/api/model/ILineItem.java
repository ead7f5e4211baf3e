// Stand-in for TaurusX (Modoo) ads SDK: the line item that filled an ad; the stand-in's come from no named network.
package com.taurusx.ads.core.api.model;

public interface ILineItem {
    default Network getNetwork() {
        return null;
    }

    default SecondaryLineItem getSecondaryLineItem() {
        return null;
    }

    default double getEcpm() {
        return 0;
    }
}
