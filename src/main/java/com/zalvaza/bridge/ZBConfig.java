/*
 * Holds the bridge settings: app id, channel and debug flag. Builder writes straight into a single
 * ZBConfig that it creates up front.
 */
package com.zalvaza.bridge;

/**
 * Settings of the JS bridge, built by SdkCoreImpl.initSdk from the core config.
 */
public class ZBConfig {

    public String appId;
    public String channel;
    public boolean debug;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * build() returns this same instance every time, so a setter called after build() also
         * changes configs already handed out.
         */
        public ZBConfig config = new ZBConfig();

        public ZBConfig build() {
            return config;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }
    }
}
