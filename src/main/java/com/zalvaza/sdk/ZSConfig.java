package com.zalvaza.sdk;

/**
 * Settings of the core SDK. appId and channel are filled from the manifest meta-data by
 * SdkCoreImpl.initSdk, appName from the ad config.
 */
public class ZSConfig {

    public String appId;
    public String channel;
    public String appName;
    public boolean debug;
    /**
     * The privacy prompt is on: consent comes from the dialog and is stored.
     */
    public boolean privacy = true;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    /**
     * The Builder sets only debug; appId, channel and appName are filled later through the
     * setters. build() returns the same instance.
     */
    public static class Builder {
        public ZSConfig config = new ZSConfig();

        public ZSConfig build() {
            return config;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }
    }
}
