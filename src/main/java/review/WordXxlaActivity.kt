/*
 * Runs a timed word-matching review. Topic detail loaded from the API becomes a word chip and a
 * translation chip that share an id, and the chips are laid out in a flow layout. WordItemClick
 * reads and writes selectedIndex, chips and masteringWords, and calls reportAnswer. TimerCollector
 * advances elapsedSeconds while the activity is started. Once every chip is cleared, finishing is
 * set so that back navigation skips the exit confirmation.
 */
package review

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.compose.layout.FlowLayout
import app.compose.theme.accentWhite
import app.compose.theme.primaryAccent
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.coroutine.NumberPadder.instance as NumberPadding
import app.coroutine.takeRandom
import app.coroutine.tickerFlow
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.i18n.Painters
import app.net.ApiClient
import app.retry.RequestRetry
import app.retry.awaitResult
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.showTipsDialog
import compose.dialog.BaseComposeDialog as ComposeDialogContent
import kotlinx.coroutines.Job
import ui.compose.topStatusBarPadding
import ui.compose.TopStatusBar
import androidx.compose.foundation.layout.Column

class WordXxlaActivity : BaseComposeActivity() {
    /**
     * Holds the missed-word summaries. WordItemClick keeps each entry unique, ResultReporter sends
     * the list, and each load empties it.
     */
    val masteringWords = ArrayList<String>()
    /**
     * The ticker runs only between dispatchStart and dispatchStop, so the timer pauses while the
     * activity is stopped.
     */
    private var timerJob: Job? = null
    /**
     * elapsedSeconds is Compose state, so the timer text recomposes on every tick.
     */
    var elapsedSeconds by mutableStateOf(0)
    val chips = mutableStateListOf<WordChip>()
    /**
     * Index into chips of the chip waiting for its partner, or null when no chip is selected.
     */
    var selectedIndex by mutableStateOf<Int?>(null)
    /**
     * Set when the last pair is matched, so that finishOrRun closes without asking for
     * confirmation.
     */
    var finishing = false

    /**
     * id links a word chip to its translation chip. When isClear is true, the chip is drawn at
     * alpha 0 and WordItemClick ignores taps on it.
     */
    class WordChip(val text: String, val id: Int?, val wordInfo: String, val isClear: MutableState<Boolean> = mutableStateOf(false))

    override fun dispatchCreate() {
        super.dispatchCreate()
        loadWords()
    }

    override fun dispatchStart() {
        super.dispatchStart()
        // The old ticker is cancelled first, so a repeated start does not leave two tickers
        // counting.
        timerJob?.cancel()
        timerJob = launchInScope {
            tickerFlow(1000, false).collect(TimerCollector(this@WordXxlaActivity))
        }
    }

    override fun dispatchStop() {
        super.dispatchStop()
        timerJob?.cancel()
        timerJob = null
    }

    private fun loadWords() {
        // The list is emptied before the request, so only mistakes from this round are reported.
        masteringWords.clear()
        launchInScope {
            // Each word yields two chips: the word itself and one of its translations
            val request = RequestRetry.requestWithFallback(ApiClient.api.getTopicDetail(10)) { code, message, error ->
                onLoadError(code, message, error)
            }.map { it.toViewWordBean() }
                .flatMap { item ->
                    val translate = item.translates?.randomOrNull()
                    // Missing parts fall back to empty text. The part and the translate text are
                    // joined with no separator, so part "n." and translate "apple" give "n.apple".
                    val word = item.word ?: ""
                    val translation = (translate?.part ?: "") + (translate?.translate ?: "")
                    val wordInfo = "$word: $translation"
                    listOf(
                        WordChip(word, item.id, wordInfo),
                        WordChip(translation, item.id, wordInfo),
                    )
                }

            // The chips are replaced only after the request returns, and they pass through
            // takeRandom before they are shown.
            chips.clear()
            chips.addAll(request.takeRandom())
        }
    }

    /**
     * Any load failure closes the screen. The code, message and error are not used.
     */
    private fun onLoadError(code: Int?, msg: String?, error: Throwable?): Boolean {
        exitWithAnimation()
        return false
    }

    /**
     * Sends the score update without waiting for it, and chips with a null id are never reported.
     * A match sends 3800, and each chip in a mismatch sends -10.
     */
    fun reportAnswer(id: Int?, score: Long) {
        if (id != null) {
            launchInScope {
                ApiClient.api.updateStatus(id, score).awaitResult()
            }
        }
    }

    /**
     * The system back action asks for confirmation unless the game has finished, and confirming
     * runs onBackOrFinish.
     */
    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        if (!finishing) {
            showTipsDialog(
                LocalizedStrings.exitConfirmMessage,
                isCancelable = true,
            ) {
                onBackOrFinish()
            }
        } else {
            onBackOrFinish()
        }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // The background, timer and back button fill the outer box. The chip layout is declared
        // after them, so it is drawn on top and centred.
        Box(contentAlignment = Alignment.TopStart) {
            Box(Modifier.fillMaxSize()) {
                Image(
                    Painters.getXxlBackground(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                Column(Modifier.fillMaxSize()) {
                    composeTimer()
                }
                Image(
                    Painters.getBack(), contentDescription = "back",
                    modifier = Modifier
                        .topStatusBarPadding()
                        .clickable {
                            // The back icon always asks for confirmation and does not check
                            // finishing.
                            confirmExit()
                        }
                        .height(45.dp)
                        .width(47.dp)
                        .padding(10.dp, 0.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            FlowLayout(
                modifier = Modifier.align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(20.dp, 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
                horizontalSpacing = 12.dp,
                verticalSpacing = 12.dp
            ) {
                composeChips()
            }
        }
    }

    private fun confirmExit() {
        showTipsDialog(
            LocalizedStrings.exitConfirmMessage, isCancelable = true,
        ) {
            finishAfterDialog(it)
        }
    }

    /**
     * Closes with the exit animation and does not use the dialog.
     */
    private fun finishAfterDialog(dialog: ComposeDialogContent) {
        exitWithAnimation()
    }

    @Composable
    private fun ColumnScope.composeTimer() {
        TopStatusBar(8.dp)
        // Splits elapsedSeconds into minutes and seconds and pads each to width 2. For example,
        // 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5.
        Text(
            "${NumberPadding.pad(elapsedSeconds / 60, 2)}:${NumberPadding.pad(elapsedSeconds % 60, 2)}",
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = Color.White,
            fontSize = AppTypography.textSizeXxl
        )
    }

    @Composable
    private fun composeChips() {
        // The index drives both the click handler and the highlight, so it must match the chip's
        // position in chips.
        chips.forEachIndexed { index, item ->
            val alpha = if (item.isClear.value) 0F else 1f
            // Cleared chips keep their place in the layout at alpha 0, so the other chips do not
            // move. The selected chip gets an orange background and white text. Each chip position
            // remembers its own lastClick, so the 500 ms debounce applies to each chip separately
            // rather than across all chips.
            Text(
                text = item.text,
                modifier = Modifier
                    .alpha(alpha)
                    .widthIn(max = 104.dp)
                    .border(3.dp, Color.White, AppShapes.mediumShape)
                    .background(
                        if (selectedIndex == index) Color(0xFFE37A35) else accentWhite,
                        AppShapes.mediumShape,
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = WordItemClick(500, remember { mutableStateOf(0L) }, item, this@WordXxlaActivity, index),
                    )
                    .padding(12.dp),
                color = if (selectedIndex == index) Color.White else primaryAccent,
                fontSize = AppTypography.textSizeMd
            )
        }
    }
}
