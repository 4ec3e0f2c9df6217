package com.lt.dygzs

import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.net.ApiClient
import app.retry.RequestRetry
import app.stack.ComposeActivityStack
import app.studyview.MainActivity
import app.studyview.StudyViewModel
import backend.BackendStandIn
import com.lt.dygzs.common.activity.LaunchActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.PreferenceStore
import androidx.compose.ui.test.junit4.ComposeTestRule
import app.core.MainDispatcher
import app.core.ThreadRunner
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the program as a user does, past the agreement accepted before */
object TestApp {
    fun start(): Main {
        // a new process starts with no pages; the host keeps statics from test to test
        ComposeActivityStack.activities.clear()
        UserSession.load()
        PreferenceStore.putBoolean(SubModuleConfigHolder.config.keys().privacyAgreed(), true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return Robolectric.buildActivity(Main::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    /** An account on [backend], made through the app's own API before the program starts */
    fun account(backend: BackendStandIn, email: String, password: String) = runBlocking {
        // before the program starts: no pages, and a user signed in by an earlier test is unknown to the fresh backend
        ComposeActivityStack.activities.clear()
        UserSession.user = null
        val twoCode = RequestRetry.requestData(ApiClient.api.sendEmailVerificationCode(email))
        val code = backend.mailedCode(email)!!
        RequestRetry.requestData(ApiClient.api.updateProfile(password, email, code, twoCode, "Android", null))
    }
}

/** [TestApp.account] signed in through the app's own API, as a later start finds it */
fun TestApp.signIn(backend: BackendStandIn, email: String, password: String) {
    account(backend, email, password)
    UserSession.user = runBlocking { RequestRetry.requestData(ApiClient.api.updateAvatar(email, password, "Android", null)) }
}

/** [signIn] as amy, past the swipe guide seen before, then the program's start */
fun TestApp.startSignedIn(backend: BackendStandIn): Main {
    signIn(backend, "amy@example.com", "secret12")
    PreferenceStore.putBoolean(app.config.RequestCodeRegistry.INSTANCE.fifthKey, true)
    return start()
}

/** The home page's model (the page keeps it to itself) */
fun homeViewModel(): StudyViewModel {
    val home = ComposeActivityStack.findActivity(MainActivity::class)!!
    return home.javaClass.getDeclaredField("viewModel").apply { isAccessible = true }.get(home) as StudyViewModel
}

/**
 * The app's crash guard re-enters the main looper, which the test host cannot nest: this drops it.
 * After the test it closes the test's pages, which ends their work as the end of a process does,
 * so that no reply comes in during the next test.
 */
fun dropCrashGuard(): TestRule = object : ExternalResource() {
    override fun before() = MainDispatcher.removeCallbacksAndMessages(ThreadRunner)

    override fun after() = ComposeActivityStack.activities.toList().forEach { it.onDestroy() }
}

/** Lets the backend answer and the pages take the reply, until [done]; fails after [tries] rounds */
fun ComposeTestRule.awaitUntil(tries: Int = 50, done: () -> Boolean) {
    repeat(tries) {
        if (done()) return
        Thread.sleep(100)
        // lets the main thread's delayed steps come due
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        waitForIdle()
    }
    throw AssertionError("not reached")
}
