/*
 * Exercises the home page and its tabs. Each test signs in through TestApp, starts the program,
 * waits for the view model's word list and closes the swipe guide. It then drives taps, swipes and
 * back presses while waiting on the view model, the dialog stack, toasts and the backend's request
 * log.
 */
package app.studyview

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.utils.PreferenceStore
import feedback.RecommendSettingActivity
import org.junit.Assert.assertFalse
import app.stack.ComposeActivityStack
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.awaitUntil
import com.lt.dygzs.homeViewModel
import com.lt.dygzs.signIn
import com.lt.dygzs.dropCrashGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    private fun node(text: String) = compose.onAllNodesWithText(text).onLast()

    /** The tab bar's icon (its label is too narrow to tap here) */
    private fun tab(name: String) = compose.onNodeWithContentDescription(name).performClick()

    /** A signed-in user starts the program: the home opens with the backend's first words */
    private fun signIn() = TestApp.signIn(backend, "amy@example.com", "secret12")

    /**
     * Signs in first, so the start opens the home. Returns what TestApp.start returns, which the
     * back-press test uses as the home activity.
     */
    private fun startSignedIn() = signIn().let {
        TestApp.start().also {
            // The words are awaited before the guide is closed, so tests can read the list
            // straight afterwards.
            compose.awaitUntil { homeViewModel().wordList.isNotEmpty() }
            // the first use shows the swipe guide; a tap closes it
            compose.onNodeWithText("Word").performClick()
            // An empty dialog stack shows the guide has closed.
            compose.awaitUntil { home().getDialogStack().isEmpty() }
        }
    }

    /**
     * Finds the home by class rather than by top of stack, so it still works while other pages lie
     * over it.
     */
    private fun home() = ComposeActivityStack.findActivity(MainActivity::class) as MainActivity

    @Test
    fun signedInLaunchShowsTheHomeAndEachTab() {
        startSignedIn()
        assertEquals(MainActivity::class, ComposeActivityStack.top()!!::class)
        compose.onNodeWithText("个性化单词学习").assertExists()
        // the user is refreshed and the silent update check asks the backend
        compose.awaitUntil { backend.requests().containsAll(listOf("user/getUserInfo", "updateApp/getNewVersion")) }
        tab("Me")
        compose.awaitUntil { compose.onAllNodesWithText("amy").fetchSemanticsNodes().isNotEmpty() }
        tab("Translate")
        compose.onNodeWithText("在此输入需要翻译的文本").assertExists()
        tab("Review")
        // The last match is used because the phrase can appear more than once.
        compose.onAllNodesWithText("Words dispel joy").onLast().assertExists()
        tab("Target")
        compose.onAllNodesWithContentDescription("Website").onLast().assertExists()
        tab("Study")
        compose.onNodeWithText("apple").assertExists()
    }

    @Test
    fun studyShowsTheBackendsWords_studyAndCollectReachIt() {
        startSignedIn()
        val vm = homeViewModel()
        val first = vm.wordList.first()
        // The first word in the view model is the one the study tab shows, together with its
        // part-of-speech label.
        compose.onNodeWithText(first.word!!).assertExists()
        compose.onNodeWithText("n.").assertExists()
        // the star collects the word, and again takes it back
        compose.onNodeWithContentDescription("collect").performClick()
        // isSelect changes in place on the same word object, so the object taken before the tap is
        // the one polled.
        compose.awaitUntil { first.isSelect }
        assertTrue(backend.requests().contains("words/collectWord"))
        // taps closer than 500 ms count once
        Thread.sleep(500)
        compose.onNodeWithContentDescription("collect").performClick()
        compose.awaitUntil { !first.isSelect }
        assertTrue(backend.requests().contains("words/cancelCollectWord"))
        // swiping on counts the word left behind as studied
        compose.onNodeWithText(first.word!!).performTouchInput { swipeUp() }
        compose.awaitUntil { backend.requests().contains("words/studyWordId") }
        // The second word of the list is now displayed.
        compose.onNodeWithText(vm.wordList[1].word!!).assertExists()
    }

    @Test
    fun pullDownReloadsTheWords_autoPlayPlaysAndMovesOn() {
        startSignedIn()
        val vm = homeViewModel()
        val first = vm.wordList.first().word!!
        // Pulling down on the word triggers the refresh layout.
        compose.onNodeWithText(first).performTouchInput { swipeDown() }
        // The counter reaching 1 together with a filled list marks a finished reload.
        compose.awaitUntil { vm.getRefreshCounter().intValue == 1 && vm.wordList.isNotEmpty() }
        // auto-play fetches the word's sound, then turns to the next word
        compose.onNodeWithContentDescription("自动学习", substring = true).performClick()
        // More tries are allowed, because fetching the sound and turning the page take longer than
        // a tap.
        compose.awaitUntil(tries = 60) { vm.pager.getCurrSelectIndex() == 1 }
        assertTrue(backend.requests().contains("words/getWordAudio"))
        compose.onNodeWithContentDescription("自动学习", substring = true).performClick()
        // A second tap on the same button stops auto-learning.
        compose.awaitUntil { !vm.isAutoLearning() }
    }

    @Test
    fun harderFromTheMeTabMovesTheDifficultyAndReloadsWords() {
        startSignedIn()
        val vm = homeViewModel()
        val easiest = vm.wordList.first().word
        tab("Me")
        node("Difficulty adjustment").performSemanticsAction(SemanticsActions.OnClick)
        node("Increasing difficulty").performClick()
        // A changed first word shows the list was reloaded after the adjustment call.
        compose.awaitUntil { backend.requests().contains("words/difficultyAdjustment") && vm.wordList.isNotEmpty() && vm.wordList.first().word != easiest }
        // the harder words are further on in the backend's list, which runs from easy to hard
        assertTrue(vm.wordList.none { it.word == easiest })
    }

    @Test
    fun translateShowsTheBackendsTranslation() {
        startSignedIn()
        tab("Translate")
        // The translate tab has a single text field, found by its text-entry action.
        compose.onNode(hasSetTextAction()).performTextInput("apple")
        // The IME action submits the text for translation.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.awaitUntil { compose.onAllNodesWithText("n.苹果").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun recommendationOffLoadsNoWordsAndLeadsToItsSetting() {
        // Signs in without starting, so the preference is stored before the home reads it.
        signIn()
        PreferenceStore.putBoolean(SubModuleConfigHolder.config.keys().recommendKey(), false)
        TestApp.start()
        compose.awaitUntil { compose.onAllNodesWithText("Turn on").fetchSemanticsNodes().isNotEmpty() }
        // the swipe guide of the first use lies over it
        node("Word").performClick()
        // Closing the guide leaves one dialog on the stack, and its Turn on button is tapped next.
        compose.awaitUntil { home().getDialogStack().size == 1 }
        node("Turn on").performClick()
        compose.waitForIdle()
        assertEquals(RecommendSettingActivity::class, ComposeActivityStack.top()!!::class)
        assertTrue(homeViewModel().wordList.isEmpty())
        // No word-list request reaches the backend while recommendations are off.
        assertFalse(backend.requests().contains("words/getWordList"))
    }

    @Test
    fun backOnceReturnsToStudy_twiceExits() {
        val main = startSignedIn()
        tab("Translate")
        // The first back press from a tab other than study returns to the study tab and asks for a
        // second press.
        main.onBackPressed()
        compose.waitForIdle()
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("个性化单词学习").assertExists()
        main.onBackPressed()
        // The second press finishes the home activity.
        compose.awaitUntil { main.isFinishing }
    }
}
