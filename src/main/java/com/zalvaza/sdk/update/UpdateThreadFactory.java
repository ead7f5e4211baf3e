/*
 * Thread factory that returns a new, unstarted thread named "app update thread" for each runnable
 * it is given.
 */
package com.zalvaza.sdk.update;

import java.util.concurrent.ThreadFactory;

public class UpdateThreadFactory implements ThreadFactory {

    public UpdateThreadFactory(DownloadTask task) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("app update thread");
        return thread;
    }
}
