package com.zalvaza.sdk.config2;

import com.zalvaza.sas.ZTConfig;

/**
 * Plain holder for config values; only name has a default, an empty string.
 */
public class ConfigData implements ConfigSource {
    public int type;
    public String name = "";
    public String channel;
    public String appId;
    public String url;

    public ZTConfig config;
}
