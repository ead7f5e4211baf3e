/*
 * Starts MainActivity as Android would and checks each path through the privacy consent dialog.
 * Agreeing stores zs_policy_agree, requests permissions and hands off to the game; disagreeing
 * finishes the activity; stored consent skips the dialog; and ZBSdk.logout clears it. BackendStub
 * starts once for the whole class.
 */
package com.zalvaza.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher as Android starts it: MyApp, then MainActivity with the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() {
        BackendStub.start();
    }

    @Before
    public void freshPrefs() {
        // Each test has a fresh application: the cache must read its preferences.
        SharedPrefsCache.instance = null;
    }

    private static MainActivity start() {
        // setup runs create through resume, so the dialog is already showing when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean storedConsent(MainActivity activity) {
        // Reads the flag through the same cache the app writes; a missing entry counts as false.
        return (boolean) SharedPrefsCache.getInstance(activity).get("zs_policy_agree", false);
    }

    @Test
    public void firstStartShowsPolicyDialogAndAgreeStoresConsentAndHandsOffToGame() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_exit).isShown());
        // No permission may be requested while the choice is still pending.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(storedConsent(activity));
        // Agreeing requests permissions with code 1024; passPermissions answers that request so
        // loading can go on.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);

        AppTestSupport.passPermissions(activity);
        // Hand-off needs both the SDK load flag and the game being shown, and only then is the
        // background read as the content view's first child.
        AppTestSupport.await(() -> ZSSdk.isSdkLoadResult() && AppTestSupport.handedOff(activity));
        View bg = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The game's load report is what hides that background.
        ZBSdk.gameLoadResult();
        AppTestSupport.await(() -> bg.getVisibility() == View.GONE);
    }

    @Test
    public void disagreeFinishesMainActivity() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(storedConsent(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void secondStartSkipsTheDialog() {
        AppTestSupport.launchGame();
        Dialog first = ShadowDialog.getLatestDialog();
        MainActivity second = start();
        // With consent stored, no dialog is created, so the latest one is still from the first
        // launch.
        assertSame(first, ShadowDialog.getLatestDialog());
        AppTestSupport.await(() -> AppTestSupport.handedOff(second));
    }

    @Test
    public void logoutClearsConsentSoTheNextStartAsksAgain() {
        MainActivity activity = AppTestSupport.launchGame();
        Dialog first = ShadowDialog.getLatestDialog();
        ZBSdk.logout();
        assertFalse(storedConsent(activity));
        start();
        // A new dialog after logout shows the flag is read again on each start.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onPolicyResultAnswersTheStoredChoice() {
        List<String> answers = new ArrayList<>();
        ZSSdk.OnPolicyResult listener = new ZSSdk.OnPolicyResult() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onDisAgree() {
                answers.add("disagree");
            }
        };
        AppTestSupport.launchGame();
        ZSSdk.onPolicyResult(listener);
        ZBSdk.logout();
        ZSSdk.onPolicyResult(listener);
        // Each call answers at once from the stored choice, adding one entry: agree after launch,
        // disagree after logout.
        assertEquals(List.of("agree", "disagree"), answers);
    }
}
