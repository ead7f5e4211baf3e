// Stand-in for Pangle GroMore mediation SDK: banner request settings (the stand-in's banner fills its container).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    /**
     * Size and refresh time are ignored here; the SDK applies them.
     */
    public static class Builder {
        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setRefreshTime(int seconds) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
