/*
 * Mutable settings object filled through the nested Builder and read by ZUSdk.initSdk. initSdk
 * takes adConfig, debug, appId and channel from it.
 */
package com.zalvaza.ad;

import com.zalvaza.sdk.model.AdConfig;

/**
 * Settings read once by ZUSdk.initSdk. adConfig holds the per-network app ids that decide which ad
 * networks get initialized.
 */
public class ZUConfig {

    /**
     * initSdk only compares this with "1" when it builds AdSwitch; null simply compares false.
     */
    public String appId;
    /**
     * Passed to AdSwitch and to each ad network's debug or logging option.
     */
    public boolean debug;
    public AdConfig adConfig; //广告参数
    /**
     * initSdk sets this as the channel of the GroMore user segment.
     */
    public String channel; //用户渠道
    public boolean useTextureView = false;

    public String getAppId() {
        return appId;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public String getChannel() {
        return channel;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }


    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * build returns this same object, so setters called after build still change it.
         */
        public ZUConfig config = new ZUConfig();
        public ZUConfig build() {
            return config;
        }
        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }
        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }
        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }
        public Builder setAdConfig(AdConfig adConfig) {
            config.adConfig = adConfig;
            return this;
        }
        public Builder setUseTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }
    }
}
