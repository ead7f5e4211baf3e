package com.zalvaza.sdk.topon;

import com.zalvaza.sdk.base.AdState;

/**
 * AdSdkManager
 */
public class TopOnAdManager extends AdState {

}
