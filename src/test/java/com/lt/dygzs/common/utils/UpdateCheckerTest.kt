package com.lt.dygzs.common.utils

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
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class UpdateCheckerTest {
    /** The app's crash guard re-enters the main looper, which the test host cannot nest: drop it */
    @get:Rule(order = 0)
    val dropCrashGuard = object : ExternalResource() {
        override fun before() = app.core.MainDispatcher.removeCallbacksAndMessages(app.core.ThreadRunner)
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    private fun await(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(100)
            // lets the main thread's delayed steps come due
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
        throw AssertionError("not reached")
    }

    @Test
    fun newerVersionShowsTheDialog_dismissingClosesIt() {
        backend.publishUpdate(2, "2.0", "Fixes", ByteArray(16))
        TestApp.start()
        UpdateChecker.checkForUpdate(ComposeActivityStack.top()!!, force = false)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("New version V2.0", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        dialog.findViewById<TextView>(R.id.tvDismiss).performClick()
        compose.waitForIdle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun updateStartsTheDownload_whichEndsInTheInstallIntent() {
        val apk = ByteArray(64) { it.toByte() }
        backend.publishUpdate(2, "2.0", "Fixes", apk)
        TestApp.start()
        UpdateChecker.checkForUpdate(ComposeActivityStack.top()!!, force = true)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // the host runs no service on its own: the test starts it as the system would and hands
        // its binder to the dialog's bind
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DownloadService::class.java)
            .putExtra("url", backend.baseUrl + "files/1").putExtra("path", "update_2.0")
            .putExtra("large_icon", DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null))
            .putExtra("small_icon", DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null))
        val binder = Robolectric.buildService(DownloadService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), binder)
        dialog.findViewById<TextView>(R.id.tvUpdate).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pb).visibility)
        // the activities the program started, the install last
        var install: Intent? = null
        await {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { install = it }
            install?.action == Intent.ACTION_VIEW
        }
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }

    @Test
    fun noNewerVersionIsSilent_butSaysSoWhenAsked() {
        TestApp.start()
        val page = ComposeActivityStack.top()!!
        UpdateChecker.checkForUpdate(page, force = false)
        Thread.sleep(500)
        compose.waitForIdle()
        assertNull(ShadowDialog.getLatestDialog())
        UpdateChecker.checkForUpdate(page, force = true)
        await { ShadowToast.getTextOfLatestToast() == "You have the latest version" }
    }
}
