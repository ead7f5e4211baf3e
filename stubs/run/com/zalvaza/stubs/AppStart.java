// Stand-in for the device launcher: starts the app under Robolectric (backend stand-in, MyApp, MainActivity) and prints each step.
package com.zalvaza.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.MainActivity;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.testing.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The README's start command: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void backend() {
        // Before MyApp is created, so its first ad config request already reaches the stand-in.
        step("backend stand-in at " + BackendStub.start());
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        step("MyApp created: appId=" + ZSSdk.sdk.config.getAppId() + " channel=" + ZSSdk.sdk.config.getChannel());

        step("first start: MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        step("privacy dialog shown=" + (dialog != null && dialog.isShowing())
                + ", buttons: [" + ((TextView) dialog.findViewById(R.id.btn_exit)).getText() + "] ["
                + ((TextView) dialog.findViewById(R.id.btn_enter)).getText() + "]");
        dialog.findViewById(R.id.btn_enter).performClick();
        step("agreed; consent stored zs_policy_agree="
                + SharedPrefsCache.getInstance(activity).get("zs_policy_agree", false));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        step("permissions asked: " + (request == null ? "none" : String.join(", ", request.requestedPermissions)));
        AppTestSupport.passPermissions(activity);
        step("permissions granted");

        AppTestSupport.await(ZSSdk::isSdkLoadResult);
        step("ad config in: " + ZSSdk.sdk.adConfig.adUnits.size() + " ad units");
        step("first start shows no splash; game handed off=" + AppTestSupport.handedOff(activity));
        AppTestSupport.await(() -> ZSSdk.sdk.gameUuid != null && !ZSSdk.sdk.gameUuid.isEmpty());
        step("launch report logged in, game uuid " + ZSSdk.sdk.gameUuid);

        step("the game asks through the bridge: policy, login, app load; then reports it has loaded");
        ZBSdk.onPolicyResult();
        ZBSdk.onSdkLoginResult();
        ZBSdk.onAppLoadResult();
        ZBSdk.gameLoadResult();
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("zsCall.onAppLoadResult();"));
        step("what reached the game: " + Cocos2dxJavascriptJavaBridge.evaluated);
        activity.finish();

        step("second start: MainActivity");
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        step("privacy dialog shown again=" + (again != dialog && again != null && again.isShowing()));
        AppTestSupport.passPermissions(second);
        AppTestSupport.await(() -> AppTestSupport.handedOff(second));
        step("splash ad loaded=" + (field(second, "splashAd") != null) + "; game handed off=" + AppTestSupport.handedOff(second));

        step("the backend received: ad config " + BackendStub.received("/api/ad_config/index").size()
                + ", launch " + BackendStub.received("/rl").size());
    }

    static Object field(MainActivity activity, String name) {
        try {
            java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void step(String text) {
        System.out.println("[start] " + text);
    }
}
