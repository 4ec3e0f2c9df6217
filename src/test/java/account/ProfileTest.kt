/*
 * Covers the profile pages. Each test signs in through the login page, closes the home's swipe
 * guide and walks from the me tab to the profile. It then checks the session, the user state and
 * the backend's request log after each edit.
 */
package account

import com.lt.dygzs.dropCrashGuard
import com.lt.dygzs.awaitUntil
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.UserSession
import app.state.UserState
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The profile pages, opened from the home's me tab */
@RunWith(AndroidJUnit4::class)
class ProfileTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()


    /**
     * The last match belongs to the top page, since the pages below it stay composed.
     */
    private fun node(text: String) = compose.onAllNodesWithText(text).onLast()

    /** Signs in on the login page, then opens the profile page */
    private fun openProfile() {
        TestApp.account(backend, "amy@example.com", "secret12")
        TestApp.start()
        node("E-mail").performTextInput("amy@example.com")
        node("Password").performTextInput("secret12")
        node("Log in").performClick()
        // The agreement is tapped straight after Log in, without waiting for it to appear.
        node("同意").performClick()
        compose.awaitUntil { UserSession.isLoggedIn() }
        // the home opens with its swipe guide; a tap closes it
        compose.awaitUntil { compose.onAllNodesWithText("Word").fetchSemanticsNodes().isNotEmpty() }
        node("Word").performClick()
        compose.onAllNodesWithContentDescription("Me").onLast().performClick()
        compose.awaitUntil { compose.onAllNodesWithText("amy").fetchSemanticsNodes().isNotEmpty() }
        // Tapping the user name on the me tab opens the profile page.
        node("amy").performClick()
        compose.waitForIdle()
    }

    @Test
    fun changeTheNickname() {
        openProfile()
        node("Nickname").performClick()
        compose.waitForIdle()
        // The nickname field starts out holding the current name, so it is cleared before the new
        // name is typed under the placeholder.
        node("amy").performTextClearance()
        node("Enter a nickname").performTextInput("Amy B")
        node("Save").performClick()
        // Checks the shared user state, the session's user and the user/setNickName entry in the
        // log.
        compose.awaitUntil { UserState.getDisplayName() == "Amy B" }
        assertEquals("Amy B", UserSession.user?.nick)
        assertTrue(backend.requests().contains("user/setNickName"))
    }

    @Test
    fun theLastLinkedMethodCannotBeUnlinked() {
        openProfile()
        node("Linked accounts").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("Linked").fetchSemanticsNodes().isNotEmpty() }
        // With only one linked method, tapping it is refused with a toast.
        node("Linked").performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "Keep at least one way to log in" }
    }
}
