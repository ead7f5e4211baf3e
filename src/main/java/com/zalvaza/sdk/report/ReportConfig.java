package com.zalvaza.sdk.report;

/**
 * Ids of the report SDKs, filled from the ad config by SdkCoreImpl.parseAdConfig. An id left null
 * keeps its SDK off; reportMode 0 starts the report SDKs as soon as the config is in.
 */
public class ReportConfig {
    /**
     * An empty id also keeps its SDK off, because DmpManagerImpl tests each id with
     * TextUtils.isEmpty.
     */
    public String oceanEngineId;
    public String turboAppId;
    public String turboAppName;
    public String gdtActionSetId;
    public String gdtSecretKey;
    public int reportChannel;
    public int reportMode;
}
