/*
 * Receives the events of a file download; UpdateDialog implements it, and its inherited
 * Dialog.cancel method fulfils cancel.
 */
package com.zalvaza.sdk.callback;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onProgress(int fileSize, int progress);

    void onDownloaded(File apkFile);

    void onError(Exception e);

    void cancel();
}
