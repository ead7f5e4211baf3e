package com.zalvaza.sdk.manager;

/**
 * The DMP manager ZDSdk holds; its one implementation is DmpManagerImpl.
 */
public interface DmpManager {
}
