/*
 * Process-wide holder for update settings and for the update manager and dialog, reached through
 * getInstance.
 */
package com.zalvaza.sdk.update;

import android.content.Context;

import java.lang.ref.SoftReference;

public class UpdateConfig {
    public static UpdateConfig instance;
    public static SoftReference<Context> contextRef;

    public static UpdateConfig getInstance(Context context) {
        // Replaced on every call, even after the instance exists, so it always softly references
        // the context from the latest caller.
        contextRef = new SoftReference<>(context);
        if (null == instance) {
            synchronized (UpdateConfig.class) {
                if (null == instance) {
                    instance = new UpdateConfig();
                }
            }
        }
        return instance;
    }

    public String versionName = "";
    public String fileName = "";
    public boolean showLatestToast = false;
    public int notificationIcon = -1;
    /**
     * Starts at Integer.MIN_VALUE, below any other int.
     */
    public int lastVersion = Integer.MIN_VALUE; // 最后版本
    public String saveDir;
    public String note = "";
    public String url = "";
    public String md5 = "";
    public String path = "";
    public boolean shown = false;
    public com.zalvaza.sdk.manager.UpdateManager updateManager;
    public com.zalvaza.sdk.dialog.UpdateDialog updateDialog;
}
