package com.zalvaza.sdk.config2;

import com.zalvaza.sas.ZTConfig;

/**
 * Plain holder for config values; only netState has a default, an empty string.
 */
public class ConfigData implements ConfigSource {
    public int battery;
    public String netState = "";
    public String brand;
    public String model;
    public String system;

    public ZTConfig config;
}
