package com.zalvaza.sdk.manager;

import com.zalvaza.sdk.callback.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one app update: whether it is forced, who hears the download, and the dialog's looks
 * (-1 keeps the dialog's default).
 */
public class UpdateManager {
    public boolean forceUpdate = false;
    /**
     * Every listener in this list hears the download; the list starts empty.
     */
    public List<DownloadListener> listeners = new ArrayList<>();
    public int backgroundRes = -1;
    public int buttonTextColor = -1;
    public int buttonColor = -1;
    public int progressColor = -1;
}
