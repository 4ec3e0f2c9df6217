package feedback

import com.lt.dygzs.awaitUntil
import com.lt.dygzs.dropCrashGuard
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class FeedbackTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    @Test
    fun feedbackFromTheLoginPageReachesTheBackend_emptyTextCannotBeSent() {
        TestApp.start()
        // onLast picks the node on the page on top when a page beneath still shows the same text.
        compose.onAllNodesWithText("Feedback").onLast().performClick()
        compose.onAllNodesWithText("Submit").onLast().assertIsNotEnabled()
        compose.onAllNodesWithText("Tell us what went wrong or what you would like").onLast().performTextInput("The audio is too quiet")
        compose.onAllNodesWithText("Submit").onLast().performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback" }
        assertTrue(backend.requests().contains("feedback/commentFeedback"))
        assertTrue(ShadowToast.getTextOfLatestToast() == "Thank you for your feedback")
    }
}
