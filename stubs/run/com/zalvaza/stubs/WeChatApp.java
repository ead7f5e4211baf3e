// Stand-in for WeChat (the app): is installed on demand and answers the app's login request by starting its WXEntryActivity.
package com.zalvaza.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalvaza.sdk.loader.WxApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public final class WeChatApp {

    /** Puts WeChat into the package manager, so the app's package check finds it. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = WxApi.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Takes the next activity the app started if it is a request to WeChat; null when there is none. */
    public static Intent nextRequest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.peekNextStartedActivity();
        return next != null && WxApi.WECHAT_PACKAGE.equals(next.getPackage()) ? app.getNextStartedActivity() : null;
    }

    /**
     * Starts the caller's WXEntryActivity with the answer for the request's state: the user's cancel
     * (-2) for a state starting "cancel", else a code made from the request. Returns the code, or null.
     */
    public static String answer(Intent request) throws ClassNotFoundException {
        String state = request.getStringExtra(WxApi.KEY_STATE);
        String entry = request.getStringExtra(WxApi.KEY_PACKAGE) + ".wxapi.WXEntryActivity";
        Intent answer = new Intent().putExtra(WxApi.KEY_TYPE, request.getIntExtra(WxApi.KEY_TYPE, 0))
                .putExtra(WxApi.KEY_STATE, state);
        String code = null;
        if (state != null && state.startsWith("cancel")) {
            answer.putExtra(WxApi.KEY_ERR_CODE, -2);
        } else {
            code = Integer.toHexString((request.getStringExtra(WxApi.KEY_APP_ID) + "/"
                    + request.getStringExtra(WxApi.KEY_SCOPE) + "/" + state).hashCode());
            answer.putExtra(WxApi.KEY_ERR_CODE, 0).putExtra(WxApi.KEY_CODE, code);
        }
        Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), answer).setup();
        return code;
    }
}
