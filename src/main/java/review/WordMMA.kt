/*
 * Runs one round of the word game. On creation it loads the stored fish count and a topic's words,
 * keeps only the words that have a meaning, and shows the first. Each tap on a meaning goes
 * through answer, which turns the cat and waits. A right answer is recorded and the round moves
 * on; a wrong one marks the word missed and leaves it on screen. A seconds counter runs only
 * between start and stop, and once the last word is answered right, end passes the missed words, a
 * level and the time to ReviewSuccessActivity.
 */
package review

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.compose.theme.accentWhite
import app.compose.theme.primaryAccent
import app.coroutine.NumberPadder
import app.coroutine.addIfAbsent
import app.coroutine.tickerFlow
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.net.ApiClient
import app.retry.JsonProvider
import app.retry.RequestRetry
import app.retry.awaitQuietly
import app.retry.jump
import app.retry.requestData
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.ViewWordBean
import com.lt.dygzs.common.utils.showTipsDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import ui.compose.HeightSpacer
import ui.compose.topStatusBarPadding

/**
 * 喵喵学单词: the cat shows a word and two meanings; the right one earns the cat a fish (kept on
 * the backend as fishNum), a wrong one puzzles it and is counted against the result.
 */
class WordMMA : BaseComposeActivity() {
    /**
     * Filled once, after loading; words[index] is the word on screen.
     */
    private var words = listOf<ViewWordBean>()
    private var index by mutableStateOf(0)
    /** The two meanings offered for the current word; one of them is its own */
    private var choices by mutableStateOf(listOf<String>())
    private var fishNum by mutableStateOf(0)
    private var cat by mutableStateOf(Pose.Center)
    private var elapsedSeconds by mutableStateOf(0)
    /**
     * Missed words as "word: meaning" text, in the order they were first missed.
     */
    private val missedWords = ArrayList<String>()
    private var timerJob: Job? = null
    /**
     * True from a tap until its delays and requests end, so any taps in between are dropped.
     */
    private var busy = false
    /**
     * Set by end so that leaving no longer asks for confirmation.
     */
    private var finishing = false

    private enum class Pose { Center, Left, Right, Fish, Doubt }

    override fun dispatchCreate() {
        super.dispatchCreate()
        launchInScope {
            // Read before the words load, so correct answers count up from the stored total.
            fishNum = ApiClient.api.loadRecommendations().requestData().fishNum
            // Two words at least, so every word has a wrong meaning to offer beside its own
            val loaded = RequestRetry.requestWithFallback(ApiClient.api.getTopicDetail(10)) { _, _, _ -> finish(); false }
                .map { it.toViewWordBean() }.filter { !it.translates.isNullOrEmpty() }
            // A topic with fewer than two usable words closes the page, and the fallback given to
            // requestWithFallback calls finish as well.
            if (loaded.size < 2) return@launchInScope finish()
            words = loaded
            showWord(0)
        }
    }

    override fun dispatchStart() {
        super.dispatchStart()
        // Cancelled first so that a repeated start never leaves two tickers counting.
        timerJob?.cancel()
        timerJob = launchInScope { tickerFlow(1000, false).collect { elapsedSeconds++ } }
    }

    override fun dispatchStop() {
        super.dispatchStop()
        // Time spent stopped, such as in the background, is not counted.
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * The first translation's part joined to its text, or empty when there is none; answers are
     * checked against this string.
     */
    private fun meaning(bean: ViewWordBean) = bean.translates?.firstOrNull()?.let { it.part.orEmpty() + it.translate.orEmpty() }.orEmpty()

    private fun showWord(i: Int) {
        index = i
        cat = Pose.Center
        val own = meaning(words[i])
        // The other meaning is drawn from any word but the current one, so it can change each time
        // a word is shown; shuffling then puts the right meaning on either side.
        val other = meaning(words.filterIndexed { n, _ -> n != i }.random())
        choices = listOf(own, other).shuffled()
    }

    /** The answer [side] (0 left, 1 right): a fish and the next word, or a puzzled cat */
    private fun answer(side: Int) {
        // choices stays empty until the first word is shown, so taps before loading do nothing.
        if (busy || choices.isEmpty()) return
        busy = true
        val bean = words[index]
        cat = if (side == 0) Pose.Left else Pose.Right
        launchInScope {
            try {
                delay(300)
                // Checked by text rather than by side, since the shuffle placed the word's own
                // meaning at random.
                if (choices[side] == meaning(bean)) {
                    cat = Pose.Fish
                    // Raised locally before the request so the count on screen updates without
                    // waiting for it.
                    fishNum++
                    awaitQuietly(ApiClient.api.loadFeedPage(fishNum))
                    awaitQuietly(ApiClient.api.updateStatus(bean.id, 3800))
                    delay(500)
                    // After the last word the round goes to end instead of stepping past the list.
                    if (index + 1 < words.size) showWord(index + 1) else end()
                } else {
                    // A wrong answer keeps the same word on screen, so it must be answered again;
                    // the cat stays puzzled until the next tap turns it.
                    cat = Pose.Doubt
                    missedWords.addIfAbsent("${bean.word}: ${meaning(bean)}")
                    awaitQuietly(ApiClient.api.updateStatus(bean.id, -10))
                }
            } finally {
                // Reset in finally so that a failing request cannot leave taps blocked.
                busy = false
            }
        }
    }

    private fun end() {
        finishing = true
        jump(ReviewSuccessActivity::class) {
            putString("notMasteringWords", JsonProvider.json.encodeToString(missedWords.toList()))
            // No misses gives 3, one or two give 2, and more give 1; three missed words, for
            // example, give level 1.
            putInt("level", if (missedWords.isEmpty()) 3 else if (missedWords.size <= 2) 2 else 1)
            putInt("time", elapsedSeconds)
            putMode("activity", ReviewSuccessActivity.ReviewMode.WordMMA)
        }
        // The game page closes once the result page has been launched.
        finish()
    }

    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        // After end, closing goes straight through; during a round the user must first confirm
        // leaving.
        if (finishing) onBackOrFinish()
        else showTipsDialog(LocalizedStrings.current.exitConfirmMessage) { onBackOrFinish() }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        Box(Modifier.fillMaxSize().background(Color(0xFF45C3F6))) {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                WordMMASingletons.columnSpacerLambda(this)
                // The same minutes and seconds form as the result page: 75 seconds reads 01:15.
                Text(
                    "${NumberPadder.instance.pad(elapsedSeconds / 60, 2)}:${NumberPadder.instance.pad(elapsedSeconds % 60, 2)}",
                    color = Color.White, fontSize = AppTypography.textSizeXxl
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(Painters.getIcFish(), "fish", Modifier.size(28.dp))
                    Text(" × $fishNum", color = Color.White, fontSize = AppTypography.textSizeXxl, fontWeight = FontWeight.Bold)
                }
                HeightSpacer(30)
                // Empty until the words have loaded.
                Text(
                    words.getOrNull(index)?.word.orEmpty(),
                    color = Color.White, fontSize = AppTypography.textSizeHero, fontWeight = FontWeight.Bold
                )
                HeightSpacer(20)
                Image(
                    when (cat) {
                        Pose.Center -> Painters.getIcCatCenter()
                        Pose.Left -> Painters.getIcCatLeft()
                        Pose.Right -> Painters.getIcCatRight()
                        Pose.Fish -> Painters.getIcCatFish()
                        Pose.Doubt -> Painters.getIcCatDoubt()
                    },
                    cat.name, Modifier.size(160.dp), contentScale = ContentScale.Fit
                )
                HeightSpacer(30)
                Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                    // One box per choice, so no answer boxes appear until the first word is ready.
                    choices.forEachIndexed { side, text ->
                        Box(Modifier.weight(1f).padding(8.dp)) {
                            Text(
                                text,
                                Modifier.fillMaxWidth().height(90.dp).border(3.dp, Color.White, AppShapes.mediumShape)
                                    .background(accentWhite, AppShapes.mediumShape).clickable { answer(side) }.padding(10.dp),
                                color = primaryAccent, fontSize = AppTypography.textSizeMd, textAlign = TextAlign.Center
                            )
                            // The hand points at the meanings until the first word is answered
                            if (index == 0 && side == 0 && cat == Pose.Center) {
                                Image(Painters.getHand(), null, Modifier.align(Alignment.BottomEnd).size(36.dp))
                            }
                        }
                    }
                }
            }
            Image(
                Painters.getBack(), "back",
                Modifier.topStatusBarPadding().clickable { finishOnBack() }.height(45.dp).width(47.dp).padding(10.dp, 0.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
