/*
 * Holds the app id, channel, report settings and debug flag as public fields, filled in through a
 * fluent Builder whose build() returns the very instance the setters have been writing into.
 */
package com.zalvaza.dmp;

import com.zalvaza.sdk.report.ReportConfig;

public class ZDConfig {

    public String appId;
    public String channel;
    public ReportConfig reportConfig;
    public boolean debug;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        /**
         * The builder creates one ZDConfig up front and every setter writes into it. Calling
         * build() twice returns the same object, and setter calls made after build() change a
         * config that has already been handed out.
         */
        public ZDConfig config;

        public Builder() {
            config = new ZDConfig();
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setReportConfig(ReportConfig reportConfig) {
            config.reportConfig = reportConfig;
            return this;
        }

        /**
         * No field is checked here; appId, channel and reportConfig stay null unless their setters were
         * called.
         */
        public ZDConfig build() {
            return config;
        }
    }
}
