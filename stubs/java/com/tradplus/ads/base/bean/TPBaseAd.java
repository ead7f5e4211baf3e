// Stand-in for TradPlus ads SDK: a loaded native ad; shown, it fills the given layout with a solid-colour view and reports an impression once on screen.
package com.tradplus.ads.base.bean;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TPBaseAd {
    private final Runnable onImpression;

    public TPBaseAd(Runnable onImpression) {
        this.onImpression = onImpression;
    }

    public void showAd(ViewGroup container, int layoutId, String sceneId) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        View view = new View(container.getContext()) {
            private boolean shown;

            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (!shown && isShown()) {
                    shown = true;
                    onImpression.run();
                }
            }
        };
        view.setBackgroundColor(Color.LTGRAY);
        layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(layout);
    }
}
