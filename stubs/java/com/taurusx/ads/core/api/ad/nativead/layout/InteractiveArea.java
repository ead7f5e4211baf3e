// Stand-in for TaurusX (Modoo) ads SDK: which parts of a native ad take clicks.
package com.taurusx.ads.core.api.ad.nativead.layout;

public class InteractiveArea {
    public static InteractiveArea All() {
        return new InteractiveArea();
    }
}
