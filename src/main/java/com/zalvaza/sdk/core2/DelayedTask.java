package com.zalvaza.sdk.core2;

import java.util.TimerTask;

/**
 * TimerTask that dispatches on type: 0 fetches ad config, 1 reports a launch, and any other value
 * does nothing.
 */
public class DelayedTask extends TimerTask {
    public final int delaySeconds;
    public final int type;
    public final SdkCoreImpl owner;

    public DelayedTask(SdkCoreImpl sdkCoreImpl, int type, int delaySeconds) {
        owner = sdkCoreImpl;
        this.type = type;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        // delaySeconds is passed on to the call, so the callee can base a later retry on it.
        if (type == 0) {
            owner.fetchAdConfig(delaySeconds);

        } else if (type == 1) {
            SdkCoreImpl.reportLaunch(owner, delaySeconds);
        }
    }
}
