package com.zalvaza.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.zalvaza.game.MainActivity;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.stubs.BackendStub;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the tests that run the app as the launcher starts it. */
public final class AppTestSupport {

    /** Idles the main looper (and lets the worker threads run) until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The condition is checked after each idle. The 20 ms sleep gives worker threads time
            // to post their answers.
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure, not a silent return.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the backend stand-in, launches MainActivity, agrees the privacy dialog, passes the
     * permission step and waits until the ad config is in and the game is handed off.
     */
    public static MainActivity launchGame() {
        BackendStub.start();
        // Each test has a fresh application; the cache must read its preferences, not a former one's.
        SharedPrefsCache.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The privacy dialog only shows when agreement is still needed. If it is absent or hidden,
        // the step is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.btn_enter).performClick();
        }
        passPermissions(activity);
        // The ad config must be in before hand-off is awaited; that is the order launchGame
        // guarantees to its callers.
        await(ZSSdk::isSdkLoadResult);
        await(() -> handedOff(activity));
        return activity;
    }

    /** Answers the launcher's permission request (code 1024) as granted. */
    public static void passPermissions(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No request, or one with another code, means there is nothing to answer.
        if (request == null || request.requestCode != 1024) {
            return;
        }
        // Grants the permissions first, so permission checks made inside the callback see them as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, results);
    }

    /** True once MainActivity has handed the start to the game (its jump()). */
    public static boolean handedOff(MainActivity activity) {
        try {
            // Reads the private field isJump by name. Renaming it makes every launch fail with an
            // AssertionError.
            java.lang.reflect.Field isJump = MainActivity.class.getDeclaredField("isJump");
            isJump.setAccessible(true);
            return isJump.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
