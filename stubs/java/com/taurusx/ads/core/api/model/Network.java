// Stand-in for TaurusX (Modoo) ads SDK: the network a line item comes from.
package com.taurusx.ads.core.api.model;

public enum Network {
    MOBRAIN
}
