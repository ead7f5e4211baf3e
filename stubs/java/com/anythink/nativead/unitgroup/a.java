// Stand-in for AnyThink (TopOn) ad SDK: a loaded native ad's material: its media is a solid placeholder view.
package com.anythink.nativead.unitgroup;

import android.view.View;

public class a {
    private final View mediaView;

    public a(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdMediaView() {
        return mediaView;
    }
}
