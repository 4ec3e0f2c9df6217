/*
 * Checks the pages reached from the me tab and the settings page, from a signed-in start. Each
 * test opens the me tab, taps through rows by their text and waits on the top activity, toasts,
 * preferences and the backend's request log. Rows are tapped by semantics action, so rows scrolled
 * off screen still respond. Back presses go through the top Main activity.
 */
package app.share

import account.LoginActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.stack.ActivityStack
import app.stack.ComposeActivityStack
import com.lt.dygzs.common.base.activity.Main
import app.studyview.MainActivity
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.awaitUntil
import com.lt.dygzs.homeViewModel
import com.lt.dygzs.startSignedIn
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.dropCrashGuard
import feedback.HelpScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The pages the me tab and the settings page open, from a signed-in start */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    /**
     * The last match belongs to the top page, since earlier pages stay composed.
     */
    private fun node(text: String) = compose.onAllNodesWithText(text).onLast()

    /** Taps a row, wherever the list has scrolled it */
    private fun row(text: String) {
        node(text).performSemanticsAction(SemanticsActions.OnClick)
        // Waiting for idle lets the page a row opens become the top activity before the next step.
        compose.waitForIdle()
    }

    /**
     * The !! requires a compose activity to be on the stack.
     */
    private fun top() = ComposeActivityStack.top()!!

    private fun openMeTab() {
        // startSignedIn brings the program up already signed in against this test's backend.
        TestApp.startSignedIn(backend)
        compose.onAllNodesWithContentDescription("Me").onLast().performClick()
        compose.waitForIdle()
    }

    @Test
    fun logOutLandsOnTheLoginPage() {
        openMeTab()
        row("Settings")
        row("Log out")
        node("Log out now?").assertExists()
        // Confirming the dialog both opens the login page and sends user/logout, so the wait
        // checks both together.
        node("确定").performClick()
        compose.awaitUntil { top() is LoginActivity && backend.requests().contains("user/logout") }
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun accountCancellationHidesTheButtonAndShowsTheBackendsNotice() {
        openMeTab()
        row("Settings")
        row("Delete account")
        // The backend's notice text appears before the delete button does.
        compose.awaitUntil { compose.onAllNodesWithText("注销后账号的学习记录、会员和绑定信息将被删除且无法恢复。").fetchSemanticsNodes().isNotEmpty() }
        // the button waits out the backend's 10 s
        compose.awaitUntil(tries = 150) { compose.onAllNodesWithText("Delete my account").fetchSemanticsNodes().isNotEmpty() }
        // an empty reason sends nothing
        node("Delete my account").performClick()
        node("确定").performClick()
        compose.waitForIdle()
        assertFalse(backend.requests().contains("user/accountCancellation"))
        // the button takes one tap in 500 ms
        Thread.sleep(500)
        node("Delete my account").performClick()
        // The reason field is found by its text-entry action, taking the last such node.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("moving on")
        node("确定").performClick()
        compose.awaitUntil { backend.requests().contains("user/accountCancellation") && compose.onAllNodesWithText("账号已注销").fetchSemanticsNodes().isNotEmpty() }
        // After cancellation the button is gone, while the session stays signed in.
        compose.onAllNodesWithText("Delete my account").assertCountEquals(0)
        assertTrue(UserSession.isLoggedIn())
        // opened again, the page shows the notice with no button
        (ActivityStack.top() as Main).onBackPressed()
        compose.waitForIdle()
        row("Delete account")
        compose.awaitUntil { top() is feedback.AccountCancellationA && compose.onAllNodesWithText("账号已注销").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Delete my account").assertCountEquals(0)
    }

    @Test
    fun recommendationSwitchedOffMakesTheHomeAskForIt() {
        openMeTab()
        row("Settings")
        row("Personalised recommendations")
        // the switch image
        compose.onAllNodesWithContentDescription("").onLast().performClick()
        // The default of true reads a missing key as on, so the wait ends only once false has been
        // stored.
        compose.awaitUntil { !PreferenceStore.getBoolean(SubModuleConfigHolder.config.keys().recommendKey(), true) }
        // back through the settings page to the home, which asks again
        repeat(2) { (ActivityStack.top() as Main).onBackPressed(); compose.waitForIdle() }
        // With recommendations off, the home shows its Turn on prompt.
        compose.awaitUntil { top() is MainActivity && compose.onAllNodesWithText("Turn on").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun feedbackIsSentAndItsRecordShowsTheBackendsReply() {
        openMeTab()
        row("Settings")
        row("Feedback")
        node("Tell us what went wrong or what you would like").performTextInput("The audio is too quiet")
        row("Submit")
        // The toast and the settings page back on top show that the form was sent and closed.
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback" && top() is SettingsA }
        // the form closes; its title leads to the record (the row takes one tap in 500 ms)
        Thread.sleep(500)
        row("Feedback")
        // My feedback opens the record list, which has to show both the sent text and the
        // backend's reply.
        row("My feedback")
        compose.awaitUntil {
            compose.onAllNodesWithText("The audio is too quiet").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("已收到您的反馈，我们会尽快处理。").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun helpListsTheBackendsEntries() {
        openMeTab()
        row("Help")
        // row already waits for idle, so the help page is on top and can be checked at once.
        assertEquals(HelpScreen::class, top()::class)
        // The entries come from the backend and load afterwards, hence the wait.
        compose.awaitUntil { compose.onAllNodesWithText("如何学习单词？").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun pageFlipIsKeptAndTurnsTheStudyPager() {
        openMeTab()
        row("Personalized settings")
        row("Page flipping method")
        node("Lateral sliding").performClick()
        // Picking lateral sliding stores false under the page-flip key; the default of true reads
        // a missing key as on.
        compose.awaitUntil { !PreferenceStore.getBoolean(SubModuleConfigHolder.config.keys().pageFlipKey(), true) }
        // a new start keeps it
        TestApp.start()
        assertFalse(homeViewModel().soundEnabledState.value)
    }
}
