/*
 * Base for banner ads that places a hidden view container on the activity and passes events on.
 * addContainer must run first to create the FrameLayout that showContainer later reveals, or
 * showContainer meets a null container. Load results go to the BannerListener itself. The show
 * event goes through the showListener of that listener cast to BannerAdImpl.
 */
package com.zalvaza.sdk.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.model2.AdType;

public abstract class BannerAd extends BaseAd {
    public BannerListener listener;

    public BannerAd(Activity activity, String adUnitId, ZUAdSlot adSlot, BannerListener listener) {
        super(activity, adUnitId, adSlot);
        this.listener = listener;
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }

    public void notifyShown(BaseAd baseAd) {
        if (listener == null) {
            return;
        }
        // Throws ClassCastException unless the listener is a BannerAdImpl; a null showListener
        // just skips the event.
        BannerAdImpl impl = (BannerAdImpl) listener;
        ZUBannerAd.ZUBannerAdListener showListener = impl.showListener;
        if (showListener != null) {
            showListener.onBannerAdShow();
        }
    }

    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Width, height and margins all come from the ad slot. The margins are set on the params after
     * addContentView and applied again with setLayoutParams. The view stays GONE until
     * showContainer is called.
     */
    public void addContainer() {
        container = new FrameLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(adSlot.getWidth(), adSlot.getHeight());

        activity.addContentView(container, layoutParams);
        layoutParams.leftMargin = adSlot.getLeft();
        layoutParams.topMargin = adSlot.getTop();

        container.setLayoutParams(layoutParams);
        container.setVisibility(View.GONE);
    }

    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The inherited loaded flag is set before the null check, so the load is recorded even with no
     * listener.
     */
    public void onLoaded(BannerAd bannerAd) {
        loaded = true;
        if (listener == null) {
            return;
        }
        listener.onAdLoaded(bannerAd);
    }

    public void onError(BaseAd baseAd, int code, String msg) {
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onAdFailed(baseAd, code, msg);
    }

    /**
     * Clicks are not passed on.
     */
    public void onClick(BaseAd baseAd) {
    }
}
