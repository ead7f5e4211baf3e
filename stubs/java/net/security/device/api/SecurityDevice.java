// Stand-in for the Ali device security SDK: init answers 10000 and keeps a session token made from the key, or 10002 for an empty key.
package net.security.device.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice instance = new SecurityDevice();
    private SecuritySession session;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String key, SecurityInitListener listener) {
        System.out.println("SecurityDevice.init " + key);
        if (TextUtils.isEmpty(key)) {
            listener.onInitFinish(10002);
            return;
        }
        session = new SecuritySession();
        session.code = 10000;
        session.session = UUID.nameUUIDFromBytes(key.getBytes()).toString();
        listener.onInitFinish(10000);
    }

    public SecuritySession getSession() {
        return session;
    }
}
