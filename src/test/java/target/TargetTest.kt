package target

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.net.ApiClient
import app.stack.ComposeActivityStack
import app.studyview.MainActivity
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.awaitUntil
import com.lt.dygzs.homeViewModel
import com.lt.dygzs.startSignedIn
import com.lt.dygzs.dropCrashGuard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The target tab's cards and the pages they open, from a signed-in start */
@RunWith(AndroidJUnit4::class)
class TargetTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    /**
     * The last match, so a text shared with a page beneath resolves to the page on top.
     */
    private fun node(text: String) = compose.onAllNodesWithText(text).onLast()

    private fun openTargetCard(card: String) {
        TestApp.startSignedIn(backend)
        compose.onAllNodesWithContentDescription("Target").onLast().performClick()
        compose.onAllNodesWithContentDescription(card).onLast().performClick()
        compose.waitForIdle()
    }

    private fun top() = ComposeActivityStack.top()!!

    /**
     * The home page keeps its model private, so homeViewModel reads it by reflection; firstOrNull
     * is the first word in the list.
     */
    private fun homeWords() = homeViewModel().wordList.map { it.word }

    @Test
    fun articleWordsBecomeTheTarget() {
        openTargetCard("Article")
        // Compares exact classes, so even a subclass of ArticleTargetA would fail.
        assertEquals(ArticleTargetA::class, top()::class)
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("I like a banana and an apple")
        node("设置目标").performClick()
        compose.awaitUntil { backend.requests().contains("words/addWordAtTarget") && ShadowToast.getTextOfLatestToast() == "目标设置成功" }
        // the page closes and the home's words start from the target's
        compose.awaitUntil(tries = 80) { top() is MainActivity }
        // Either typed word may come first, so both are accepted.
        compose.awaitUntil { homeWords().firstOrNull() in setOf("apple", "banana") }
    }

    @Test
    fun emptyArticleSendsNothing() {
        openTargetCard("Article")
        node("设置目标").performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "目标设置成功" }
        // The toast alone does not prove a send; with nothing typed, the request log must show no
        // addWordAtTarget.
        assertFalse(backend.requests().contains("words/addWordAtTarget"))
    }

    @Test
    fun wordsOfAWebPageBecomeTheTarget() {
        // a page on the test's own server
        val page = java.io.File.createTempFile("page", ".txt").apply { writeText("<p>An apple a day</p>") }
        val id = runBlocking { ApiClient.api.uploadPhotoText(page.path, false).data }
        openTargetCard("Website")
        // Relies on baseUrl ending with a slash, since files/ is appended directly.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(backend.baseUrl + "files/$id")
        node("设置目标").performClick()
        compose.awaitUntil { backend.requests().contains("words/addWordAtTarget") && ShadowToast.getTextOfLatestToast() == "目标设置成功" }
        compose.awaitUntil(tries = 80) { top() is MainActivity }
        compose.awaitUntil { homeWords().firstOrNull() == "apple" }
    }

    /** Opens the document card and answers its file pick with [file], as a file manager would */
    private fun pickDocument(file: java.io.File) {
        openTargetCard("Document file")
        // Must equal the app's pick intent in action, type and category for the shadow package
        // manager to resolve it to the registered file manager.
        val pick = android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(android.content.Intent.CATEGORY_OPENABLE)
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .addResolveInfoForIntent(pick, android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "files"; name = "files.Pick" } })
        // The resolver is registered before this tap, which starts the pick.
        node("选择本地文件").performClick()
        compose.waitForIdle()
        // The pick request is on Main's shadow, reached here through ActivityStack.top() rather
        // than ComposeActivityStack.
        val main = app.stack.ActivityStack.top() as com.lt.dygzs.common.base.activity.Main
        val started = shadowOf(main).nextStartedActivityForResult
        // receiveResult matches the request by the intent it was started with and delivers
        // RESULT_OK with the file's Uri.
        shadowOf(main).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    @Test
    fun wordsOfAPickedDocumentBecomeTheTarget() {
        pickDocument(java.io.File.createTempFile("words", ".txt").apply { writeText("banana, apple") })
        compose.awaitUntil { backend.requests().contains("words/addWordAtTarget") && ShadowToast.getTextOfLatestToast() == "目标设置成功" }
        compose.awaitUntil(tries = 80) { top() is MainActivity }
        compose.awaitUntil { homeWords().firstOrNull() in setOf("apple", "banana") }
    }

    @Test
    fun aDocumentOfAnotherKindIsRefused() {
        // Only the .pdf name differs from the accepted case, whose content is a valid word, so the
        // refusal toast must come from the file's kind.
        pickDocument(java.io.File.createTempFile("words", ".pdf").apply { writeText("apple") })
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "暂不支持的文件格式" }
        assertFalse(backend.requests().contains("words/addWordAtTarget"))
    }

    @Test
    fun aPhraseFromMoreTargetsIsSet() {
        openTargetCard("More")
        assertEquals(MoreTargetActivity::class, top()::class)
        compose.awaitUntil { compose.onAllNodesWithText("四级").fetchSemanticsNodes().isNotEmpty() }
        // Tapped through its OnClick action rather than a touch, which also reaches an item
        // outside the host's small screen.
        node("四级").performSemanticsAction(SemanticsActions.OnClick)
        // Choosing a phrase first asks for confirmation; the request and toast checked below come
        // after confirming.
        node("要设置此目标吗?").assertExists()
        node("确定").performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "设置目标成功" }
        assertEquals(true, backend.requests().contains("phrase/setTargetWithPhrase"))
    }
}
