/*
 * Runs an update download and installs the result. On each start it copies url, file name and
 * folder from the shared UpdateConfig into a DownloadTask and starts its runnable on a thread from
 * UpdateThreadFactory. This service is the task's listener, and it posts each event to the main
 * thread before passing it to every listener in config.updateManager.listeners. Finishing, failing
 * or cancelling stops the service.
 */
package com.zalvaza.lib.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalvaza.sdk.callback.DownloadListener;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.update.DownloadTask;
import com.zalvaza.sdk.update.UpdateConfig;
import com.zalvaza.sdk.update.UpdateThreadFactory;

import java.io.File;

/**
 * Downloads UpdateConfig.url into UpdateConfig.saveDir/fileName on the update thread, tells the update
 * manager's listeners on the main thread, and installs the apk when it is done.
 */
public class AppDownloadService extends Service implements DownloadListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateConfig config;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // UpdateConfig.instance must be filled in before the service is started; it is read again
        // on every start command.
        config = UpdateConfig.instance;
        DownloadTask task = new DownloadTask(config.saveDir);
        task.url = config.url;
        task.fileName = config.fileName;
        task.listener = this;
        // Each start command begins another download thread.
        new UpdateThreadFactory(task).newThread(task.downloadRunnable).start();
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart() {
        // Download events arrive on the download thread; posting to the main-looper handler makes
        // listeners run on the main thread.
        handler.post(() -> {
            for (DownloadListener listener : config.updateManager.listeners) {
                listener.onStart();
            }
        });
    }

    @Override
    public void onProgress(final int fileSize, final int progress) {
        handler.post(() -> {
            for (DownloadListener listener : config.updateManager.listeners) {
                listener.onProgress(fileSize, progress);
            }
        });
    }

    @Override
    public void onDownloaded(final File apkFile) {
        handler.post(() -> {
            for (DownloadListener listener : config.updateManager.listeners) {
                listener.onDownloaded(apkFile);
            }
            // Installs only after every listener has seen the file, then stops the service.
            ApkInstaller.install(this, ApkInstaller.authority, apkFile);
            stopSelf();
        });
    }

    @Override
    public void onError(final Exception e) {
        handler.post(() -> {
            for (DownloadListener listener : config.updateManager.listeners) {
                listener.onError(e);
            }
            // On an error the service stops without installing.
            stopSelf();
        });
    }

    @Override
    public void cancel() {
        handler.post(() -> {
            for (DownloadListener listener : config.updateManager.listeners) {
                listener.cancel();
            }
            // Cancelling also stops the service after the listeners are told.
            stopSelf();
        });
    }
}
