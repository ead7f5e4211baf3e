/*
 * Drives ZBSdk.updateApp after a full game launch and checks the results. A newer versionCode
 * opens the UpdateDialog, an equal one only shows a toast, and Integer.MIN_VALUE starts
 * AppDownloadService with no dialog. Robolectric records started services without running them, so
 * nextService picks the download service from that queue and runService runs it. After that the
 * dialog, the install intent or a registered DownloadListener shows the outcome.
 */
package com.zalvaza.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.lib.update.service.AppDownloadService;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.callback.DownloadListener;
import com.zalvaza.sdk.dialog.UpdateDialog;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ZBSdk.updateApp as the game calls it (JS numbers: the double form); the app's own versionCode (manifest) is 2. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Both are reset before every test; backend is the base URL that BackendStub.start returns.
     */
    private Application app;
    private String backend;

    @Before
    public void launch() {
        AppTestSupport.launchGame();
        app = RuntimeEnvironment.getApplication();
        // The stub is started again after launchGame already started it, only to get its base URL
        // for the update links.
        backend = BackendStub.start();
    }

    /** The next started AppDownloadService intent, skipping other services the app started. */
    private Intent nextService() {
        Intent intent;
        // The empty loop drains other services from the queue. It stops at the first
        // AppDownloadService intent, or at null when the queue runs out.
        while ((intent = shadowOf(app).getNextStartedService()) != null
                && !AppDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
        }
        return intent;
    }

    private void runService(Intent intent) {
        assertNotNull("AppDownloadService started", intent);
        // Runs the service's create and onStartCommand (flags 0, startId 1) in place of the
        // system, on this thread.
        Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionShowsDialogWithNotes() {
        // versionCode 3.0 is above the manifest's 2 and force is false, so the dialog opens and is
        // closable.
        ZBSdk.updateApp("game", "1.0.1", 3.0, backend + "/files/update.apk", "2.5MB", "修复了一些问题", false);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title joins the fixed prefix and the notes with one space.
        assertEquals("发现新版本 修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ib_close).getVisibility());
    }

    @Test
    public void updateButtonDownloadsFromBackendAndInstalls() throws Exception {
        // the int form, forced: the bar shows and the button becomes Install
        ZBSdk.updateApp(backend + "/files/update.apk", "game", 3, "notes", "", "1.0.1", true);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // The click only disables the button and queues the service; the download runs once
        // runService executes it.
        dialog.updateButton.performClick();
        assertFalse(dialog.updateButton.isEnabled());
        runService(nextService());
        // The download finishes off the main looper, so this polls the button tag while await
        // idles the looper to deliver progress.
        AppTestSupport.await(() -> (int) dialog.updateButton.getTag() == 1119);
        assertEquals(100, dialog.progressBar.getProgress());
        // The APK is written to the app's external cache directory as the name passed in plus
        // ".apk".
        assertEquals(new File(app.getExternalCacheDir(), "game.apk"), dialog.apkFile);

        Intent install;
        // Skips other started activities until the install VIEW intent. If none is queued,
        // getAction is called on null and throws.
        while (!Intent.ACTION_VIEW.equals((install = shadowOf(app).getNextStartedActivity()).getAction())) {
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The APK is shared through a content URI from the app's FileProvider authority, not a
        // file path.
        assertEquals("com.zalvaza.gcxns.fileProvider", uri.getAuthority());
        // left open: closing a provider's descriptor needs --add-opens java.io under Robolectric
        InputStream in = app.getContentResolver().openInputStream(uri);
        assertEquals("stand-in update apk\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionShowsLatestToast() {
        // 2.0 equals the manifest's versionCode 2, so no update is offered: only a toast, and no
        // UpdateDialog is opened.
        ZBSdk.updateApp("game", "1.0.0", 2.0, backend + "/files/update.apk", "", "notes", false);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void silentFormStartsDownloadService() {
        // Integer.MIN_VALUE as versionCode selects the silent form, which starts the download
        // service directly.
        ZBSdk.updateApp("game", "1.0.1", (double) Integer.MIN_VALUE, backend + "/files/update.apk", "", "notes", false);
        assertNotNull(nextService());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void failedDownloadReportsResponseCode() {
        ZBSdk.updateApp("game", "1.0.1", (double) Integer.MIN_VALUE, backend + "/files/missing.apk", "", "notes", false);
        List<Exception> errors = new ArrayList<>();
        // The listener must be added before runService, since the error is reported while the
        // service runs.
        UpdateConfig.instance.updateManager.listeners.add(new DownloadListener() {
            public void onStart() {}
            public void onProgress(int fileSize, int progress) {}
            public void onDownloaded(File apkFile) {}
            public void onError(Exception e) { errors.add(e); }
            public void cancel() {}
        });
        runService(nextService());
        AppTestSupport.await(() -> !errors.isEmpty());
        // The error message carries the HTTP status from the stub's 404 for the missing file.
        assertEquals("下载失败：Http ResponseCode = 404", errors.get(0).getMessage());
    }
}
