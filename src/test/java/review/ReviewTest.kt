package review

import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.net.ApiClient
import app.retry.RequestRetry
import app.stack.ComposeActivityStack
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.awaitUntil
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.dropCrashGuard
import com.lt.dygzs.signIn
import com.lt.dygzs.startSignedIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The review tab's games and the collected words, from a signed-in start */
@RunWith(AndroidJUnit4::class)
class ReviewTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.start()

    /**
     * Starts the program anew, signed in, for each game test; onLast aims at the tab and card on
     * the page on top.
     */
    private fun openCard(card: String) {
        TestApp.startSignedIn(backend)
        compose.onAllNodesWithContentDescription("Review").onLast().performClick()
        compose.onAllNodesWithText(card).onLast().performClick()
        compose.waitForIdle()
    }

    private fun top() = ComposeActivityStack.top()!!

    /**
     * getDeclaredField only looks at the receiver's own class, so a field inherited from a
     * superclass throws NoSuchFieldException; the cast is unchecked, so a wrong T fails only where
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * Counts exact path matches, so each repeat of a request counts; TestBackend.start emptied the
     * log for this test.
     */
    private fun sent(path: String) = backend.requests().count { it == path }

    /**
     * Unlike the onLast used elsewhere, this taps the first node with the text, for texts a game
     * page shows more than once.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()

    /** The result page the game ended on, with the level it shows */
    private fun assertResult(level: Int) {
        // 80 rounds of about 100 ms give the game up to roughly eight seconds to reach its result
        // page.
        compose.awaitUntil(tries = 80) { top() is ReviewSuccessActivity }
        // The extra is compared as a boxed value, so it must be stored as an Int for assertEquals
        // with 2 to pass.
        assertEquals(level, top().getIntent().extras["level"])
        compose.onAllNodesWithText("Continue reviewing").onLast().assertExists()
    }

    @Test
    fun matchingGameReportsEachAnswerAndEndsOnItsResult() {
        openCard("Words dispel joy")
        val game = top() as WordXxlaActivity
        // The loop below taps two chips per id, which fits 20 chips as 10 ids.
        compose.awaitUntil { game.chips.size == 20 }
        val pairs = game.chips.groupBy { it.id }.values.toList()
        // The word chip of a pair is the one whose wordInfo begins with its own text and a colon;
        // the other chip holds the meaning.
        fun word(pair: List<WordXxlaActivity.WordChip>) = pair.first { it.wordInfo.startsWith(it.text + ":") }
        // a word with another word's meaning: both are reported as missed
        tap(word(pairs[0]).text)
        // The first pair's word against the second pair's meaning: the mismatch costs two
        // studyWordId requests, one per word, and puts both words in masteringWords.
        tap(pairs[1].first { it !== word(pairs[1]) }.text)
        compose.awaitUntil { sent("words/studyWordId") == 2 }
        assertEquals(2, game.masteringWords.size)
        Thread.sleep(500)
        for (pair in pairs) {
            tap(pair[0].text)
            tap(pair[1].text)
            compose.waitForIdle()
        }
        assertResult(level = 2)
        // 12 = the 2 reports of the mismatch plus one for each of the 10 pairs matched in the
        // loop.
        assertEquals(12, sent("words/studyWordId"))
    }

    @Test
    fun missingLettersAreCheckedThenSentAndEndOnTheResult() {
        openCard("Missing Letter")
        val game = top() as MissingLetterActivity
        // Read once: the wait below relies on the game filling this same list object rather than
        // assigning a new one.
        val rows = game.field<List<List<Any>>>("gridRows")
        compose.awaitUntil { rows.isNotEmpty() }
        // the cells to fill, in the order the grid draws them
        val cells = rows.flatten().filter { !it.field<Boolean>("fixed") && it.field<String>("answer").isNotEmpty() }
        // The text fields are taken to come in the same order as cells, so fields[i] belongs to
        // cells[i].
        val fields = compose.onAllNodes(hasSetTextAction())
        cells.forEachIndexed { i, cell ->
            val answer = cell.field<String>("answer")
            // The first cell gets z, or q when its answer is z, so its letter always differs from
            // the answer.
            fields[i].performTextInput(if (i == 0) (if (answer == "z") "q" else "z") else answer)
        }
        // one wrong letter: the backend refuses the word and the game goes on
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "Incorrect answer, please check" }
        assertEquals(1, sent("words/checkWords"))
        assertTrue(top() is MissingLetterActivity)
        // Clearing comes first because performTextInput inserts; typing into the filled cell would
        // leave the wrong letter next to the right one.
        fields[0].performTextClearance()
        fields[0].performTextInput(cells[0].field<String>("answer"))
        assertResult(level = 2)
        // One studyWord request per word in the game's list, e.g. 6 words give 6 requests.
        assertEquals(game.field<List<Any>>("wordLists").size, sent("words/studyWord"))
    }

    @Test
    fun catGameFeedsAFishForEachRightMeaning() {
        openCard("Cats learn vocabulary")
        val game = top() as WordMMA
        compose.awaitUntil { game.field<MutableState<List<String>>>("choices\$delegate").value.isNotEmpty() }
        val words = game.field<List<com.lt.dygzs.common.model.ViewWordBean>>("words")
        // A choice's text is the first translation's part joined directly to its translate text,
        // nulls counting as empty: part "n." and translate "fruit" give "n.fruit".
        fun meaning(i: Int) = words[i].translates!!.first().let { it.part.orEmpty() + it.translate.orEmpty() }
        fun choices() = game.field<MutableState<List<String>>>("choices\$delegate").value
        // the wrong meaning puzzles the cat and is reported as missed
        tap(choices().first { it != meaning(0) })
        compose.awaitUntil { sent("words/studyWordId") == 1 }
        Thread.sleep(300)
        for (i in words.indices) {
            // Each right answer advances index, so the test waits until word i is shown and its
            // meaning is offered before tapping.
            compose.awaitUntil { game.field<MutableState<Int>>("index\$delegate").value == i && choices().contains(meaning(i)) }
            Thread.sleep(100)
            tap(meaning(i))
            // One setFishNum per right meaning makes the count i + 1 after word i; at i = 0 that
            // also shows the wrong tap sent none.
            compose.awaitUntil { sent("userMore/setFishNum") == i + 1 }
        }
        assertResult(level = 2)
        val fish = runBlocking { RequestRetry.requestData(ApiClient.api.loadRecommendations()).fishNum }
        assertEquals(words.size, fish)
    }

    @Test
    fun collectedWordsAreListedPlayedAndUncollected() {
        // Signs in through the API without starting the program, so the account is prepared before
        // the review pages first load.
        TestApp.signIn(backend, "amy@example.com", "secret12")
        runBlocking {
            RequestRetry.requestData(ApiClient.api.getCommunityInfo(1))
            RequestRetry.requestData(ApiClient.api.getCommunityInfo(2))
        }
        // Marks the guide as seen, as startSignedIn does, since this test starts the program
        // itself.
        PreferenceStore.putBoolean(app.config.RequestCodeRegistry.INSTANCE.fifthKey, true)
        TestApp.start()
        compose.onAllNodesWithContentDescription("Review").onLast().performClick()
        compose.onAllNodesWithText("Collected words").onLast().performClick()
        compose.awaitUntil { compose.onAllNodesWithText("apple").fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithText("book").fetchSemanticsNodes().isNotEmpty() }
        // the star of the first word takes it out of the collection
        compose.onAllNodesWithContentDescription("collect").onFirst().performClick()
        compose.awaitUntil { sent("words/cancelCollectWord") == 1 }
        val left = runBlocking { RequestRetry.requestData(ApiClient.api.getMemberList(0)) }
        assertEquals(1, left.size)
        // a word's card opens it with its audio button, which fetches the word's sound
        tap("apple")
        compose.onAllNodesWithContentDescription("audio").onLast().performClick()
        compose.awaitUntil { sent("words/getWordAudio") == 1 }
        // The download is checked by file presence, under words/ in the internal files directory
        // with an underscore before the word.
        compose.awaitUntil { java.io.File(app.config.StoragePaths.internalFilesDir, "words/_apple.mp3").exists() }
    }
}
