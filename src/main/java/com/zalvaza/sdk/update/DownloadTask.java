/*
 * Downloads one file over HTTP into saveDir/fileName and reports each stage to a listener. The
 * caller sets url, fileName and listener first; downloadRunnable deletes any old copy and calls
 * download(). download() streams the body, follows 301 and 302 redirects by calling itself with
 * the new location, and ends in onDownloaded, cancel or onError. The cancelled flag is read inside
 * the copy loop, so setting it from another thread stops the transfer at the next chunk.
 */
package com.zalvaza.sdk.update;

import com.zalvaza.sdk.core.BaseModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadTask extends BaseModule {
    public String url;
    public com.zalvaza.sdk.callback.DownloadListener listener;
    public boolean cancelled = false;
    public String fileName; //文件名称
    public String saveDir;


    public DownloadTask(String saveDir) {

        this.saveDir = saveDir;
    }

    public Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (new File(saveDir, fileName).exists()) {
                new File(saveDir, fileName)
                        .delete();
            }
            download();
        }
    };

    public final void download() {
        listener.onStart();
        try {
            URL targetUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) targetUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            // Asks for an uncompressed body so the reported content length matches the bytes
            // counted in progress.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // May be -1 when the server sends no length; it is passed to onProgress unchanged.
                int max = conn.getContentLength();
                byte[] buffer = new byte[2048];
                int len;
                int progress = 0;
                File file = new File(saveDir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                while ((len = is.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    // Running total, for example reads of 2048, 2048 and 904 bytes report 2048,
                    // 4096 and 5000.
                    progress += len;
                    listener.onProgress(max, progress);
                }

                if (cancelled) {
                    // Reset so the same task can run again after a cancel.
                    cancelled = false;
                    listener.cancel();

                } else {
                    listener.onDownloaded(file);

                }
                fos.flush();
                fos.close();
                is.close();

            } else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                url = conn.getHeaderField("Location");
                conn.disconnect();
                download();
            } else {
                listener.onError(new SocketTimeoutException("下载失败：Http ResponseCode = " + conn.getResponseCode()));
            }
            conn.disconnect();

        } catch (Exception e) {
            listener.onError(e);
            e.printStackTrace();
        }
    }
}
