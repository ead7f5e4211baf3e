// Stand-in for TaurusX (Modoo) ads SDK: one feed ad; its view is a solid colour of the asked size and reports a show once on screen.
package com.taurusx.ads.core.api.ad.feedlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.taurusx.ads.core.api.ad.config.AdSize;
import com.taurusx.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.taurusx.ads.core.api.listener.newapi.FeedAdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class Feed {
    private final Context context;
    private final AdSize size;
    private final ILineItem lineItem;
    private final FeedAdListener listener;
    private boolean shown;

    Feed(Context context, AdSize size, ILineItem lineItem, FeedAdListener listener) {
        this.context = context;
        this.size = size;
        this.lineItem = lineItem;
        this.listener = listener;
    }

    /**
     * Every layout gets the same grey view and the layout argument is ignored, whereas the TaurusX
     * feed renders its ad content into the given layout.
     */
    public View getView(NativeAdLayout layout) {
        View view = new View(context) {
            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (!shown && isShown()) {
                    shown = true;
                    listener.onAdShown(lineItem, Feed.this);
                }
            }
        };
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
