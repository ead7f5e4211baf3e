// Stand-in for TaurusX (Modoo) ads SDK: a line item filled through a mediating network.
package com.taurusx.ads.core.api.model;

public interface SecondaryLineItem {
    double geteCPM();
}
