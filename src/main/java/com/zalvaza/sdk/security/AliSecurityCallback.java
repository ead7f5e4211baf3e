/*
 * Handles the end of the security SDK's init. On code 10000 a one-shot java.util.Timer later reads
 * the device session and passes the outcome to AliSecurityHelper, so the helper's callbacks then
 * run on the timer's background thread.
 */
package com.zalvaza.sdk.security;

import java.util.Timer;
import java.util.TimerTask;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

public final class AliSecurityCallback implements SecurityInitListener {

    public AliSecurityCallback() {
    }

    @Override
    public void onInitFinish(int code) {
        if (10000 == code) {
            // 延迟 5 秒后读取会话
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // One-shot: the timer's thread ends with this task.
                    timer.cancel();
                    final SecuritySession session = SecurityDevice.getInstance().getSession();
                    if (session == null) {
                        AliSecurityHelper.notifyResult(400, "Ali Security Sdk Inner Error.");
                    } else {
                        int code = session.code;
                        if (10000 == code) {
                            // A session code of 10000 is passed on as 0, the success value
                            // SecurityCallback expects, with the session string as the message.
                            AliSecurityHelper.notifyResult(0, session.session);
                        } else {
                            AliSecurityHelper.notifyResult(code, "Ali Security Other Error.");
                        }
                    }
                }
            }, 5000);
        } else {
            // Init failure codes are shifted down by 10000, so an init code of 10005 is reported
            // as 5.
            AliSecurityHelper.notifyResult(code - 10000, "Ali Security Unknown Error.");
        }
    }
}
