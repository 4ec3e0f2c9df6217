/*
 * Tests UpdateChecker's dialog and DownloadService under Robolectric against a backend that can
 * publish version 2.0 with given file bytes. updateDialog publishes the update, starts the
 * program, runs checkForUpdate on the top page and waits for the latest shadow dialog to show;
 * each test then taps the dialog's views by resource id. The host runs no services itself, so
 * download tests build DownloadService by hand and register its binder for bindService before
 * tapping update.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.dropCrashGuard
import com.lt.dygzs.awaitUntil
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lt.dygzs.common.service.DownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.stack.ComposeActivityStack
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The AndroidJUnit4 runner here runs on Robolectric, which is what makes ShadowDialog, ShadowToast
 * and shadowOf usable.
 */
@RunWith(AndroidJUnit4::class)
class UpdateCheckerTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A new backend for each test instance, so an update published in one test never reaches
     * another.
     */
    private val backend = TestBackend.start()

    /**
     * The update dialog the program shows for version 2.0 with [apk], from a start; [force] is the
     * check the user asks for, [forcedUpdate] an update the server marks as forced
     */
    private fun updateDialog(apk: ByteArray, force: Boolean, forcedUpdate: Boolean = false): android.app.Dialog {
        // The '2.0' published here is the name the dialog title shows as 'V2.0'.
        backend.publishUpdate(2, "2.0", "Fixes", apk, forcedUpdate)
        TestApp.start()
        // top() must be non-null after start(); the !! fails the test otherwise.
        UpdateChecker.checkForUpdate(ComposeActivityStack.top()!!, force)
        // Up to 100 rounds, because the check waits on a network round trip.
        compose.awaitUntil(tries = 100) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun newerVersionShowsTheDialog_dismissingClosesIt() {
        val dialog = updateDialog(ByteArray(16), force = false)
        assertEquals("New version V2.0", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        // For a check that is not forced, dismiss closes the dialog.
        dialog.findViewById<TextView>(R.id.tvDismiss).performClick()
        compose.waitForIdle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun updateStartsTheDownload_whichEndsInTheInstallIntent() {
        // 64 bytes with values 0 to 63 make a non-empty file to download.
        val dialog = updateDialog(ByteArray(64) { it.toByte() }, force = true)
        // the host runs no service on its own: the test starts it as the system would and hands
        // its binder to the dialog's bind
        val app = RuntimeEnvironment.getApplication()
        // files/1 is taken to be the file published above; the url and path extras are what the
        // service downloads and where it saves.
        val intent = Intent(app, DownloadService::class.java)
            .putExtra("url", backend.baseUrl + "files/1").putExtra("path", "update_2.0")
            .putExtra("large_icon", DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null))
            .putExtra("small_icon", DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null))
        // The binder comes from onBind on a service created by hand and is handed to Robolectric,
        // so the dialog's bindService call receives it.
        val binder = Robolectric.buildService(DownloadService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), binder)
        dialog.findViewById<TextView>(R.id.tvUpdate).performClick()
        // Tapping update shows the progress bar at once, before any bytes arrive.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pb).visibility)
        // the activities the program started, the install last
        var install: Intent? = null
        compose.awaitUntil(tries = 100) {
            // Drains every activity started so far and keeps the last; the sequence ends when
            // nextStartedActivity returns null.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { install = it }
            install?.action == Intent.ACTION_VIEW
        }
        // The install intent must carry the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }

    /** Taps update on [dialog] for a file the server does not have */
    private fun refuseDownload(dialog: android.app.Dialog) {
        val app = RuntimeEnvironment.getApplication()
        // a file the server does not have: it answers 404
        val intent = Intent(app, DownloadService::class.java).putExtra("url", backend.baseUrl + "files/999").putExtra("path", "update_2.0")
        // the server holds its answer until the dialog has bound to the download
        synchronized(backend) {
            val binder = Robolectric.buildService(DownloadService::class.java, intent).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), binder)
            // The tap happens while the lock is held, so the dialog is bound to the service before
            // the 404 can arrive.
            dialog.findViewById<TextView>(R.id.tvUpdate).performClick()
            compose.waitForIdle()
        }
    }

    @Test
    fun aDownloadTheServerRefusesEndsAndClosesTheDialog() {
        val dialog = updateDialog(ByteArray(16), force = true)
        refuseDownload(dialog)
        // With the update not marked as forced, the failed download closes the dialog.
        compose.awaitUntil(tries = 100) { !dialog.isShowing }
    }

    @Test
    fun aForcedUpdateWhoseDownloadFailsOffersTheUpdateAgain() {
        val dialog = updateDialog(ByteArray(16), force = true, forcedUpdate = true)
        refuseDownload(dialog)
        compose.awaitUntil(tries = 100) { dialog.findViewById<View>(R.id.tvUpdate).visibility == View.VISIBLE }
        // A forced update keeps the dialog open, offers update again and keeps dismiss hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvDismiss).visibility)
    }

    @Test
    fun theDownloadServiceRestartedWithNoIntentStartsNothing() {
        TestApp.start()
        // the system restarts a sticky service with a null intent
        val service: android.app.Service = Robolectric.buildService(DownloadService::class.java).create().get()
        // Flags 0 and start id 1; the test passes as long as no exception is thrown.
        service.onStartCommand(null, 0, 1)
    }

    @Test
    fun noNewerVersionIsSilent_butSaysSoWhenAsked() {
        TestApp.start()
        val page = ComposeActivityStack.top()!!
        UpdateChecker.checkForUpdate(page, force = false)
        // A dialog that never shows cannot be polled for, so a fixed pause stands in.
        Thread.sleep(500)
        compose.waitForIdle()
        // No dialog at all was shown for a silent check with no newer version.
        assertNull(ShadowDialog.getLatestDialog())
        UpdateChecker.checkForUpdate(page, force = true)
        // Asked explicitly, the same no-update result is reported as a toast.
        compose.awaitUntil(tries = 100) { ShadowToast.getTextOfLatestToast() == "You have the latest version" }
    }
}
