// Stand-in for the Reyun device security SDK: cc() answers a session token made from the key given to init; an empty key gets no answer.
package com.reyun.wandun;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class WdMain {
    private static final WdMain instance = new WdMain();
    private String key;
    private RyInterface callback;

    public static WdMain getInstance() {
        return instance;
    }

    public void init(Context context, String channel, String key, RyInterface callback) {
        System.out.println("WdMain.init " + channel + " " + key);
        this.key = key;
        this.callback = callback;
    }

    public void cc() {
        if (callback != null && !TextUtils.isEmpty(key)) {
            callback.callbak(UUID.nameUUIDFromBytes(key.getBytes()).toString());
        }
    }
}
