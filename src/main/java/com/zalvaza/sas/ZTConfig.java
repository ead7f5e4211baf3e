package com.zalvaza.sas;

import com.zalvaza.sdk.model3.TextHolder;

public class ZTConfig {
    public String appId;
    public boolean debug;
    public String appName;
    public String channel;
    public TextHolder tdAppId;

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getChannel() {
        return this.channel;
    }

    public TextHolder getTdAppId() {
        return this.tdAppId;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public static class Builder {
        public ZTConfig config = new ZTConfig();

        /**
         * Returns the same instance each time, so setters called after build still change a config
         * already handed out.
         */
        public ZTConfig build() {
            return this.config;
        }

        /**
         * Each setter returns this, so calls can be chained. Every field is optional here;
         * ZTSdk.initSdk requires a TalkingData app id holder and uses the channel only when it is non-empty.
         */
        public Builder setAppId(String appId) {
            this.config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.config.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.config.debug = debug;
            return this;
        }

        public Builder setTdAppId(TextHolder tdAppId) {
            this.config.tdAppId = tdAppId;
            return this;
        }
    }
}
