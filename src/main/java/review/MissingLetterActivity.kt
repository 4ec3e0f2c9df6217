/*
 * Runs a timed crossword where the player fills in missing letters. It fetches words, drops any
 * word with a character outside a–z and A–Z, and lays the rest on a grid. Each cell key is
 * first*100+second index, and each new word crosses a letter already placed; about one new cell in
 * four is shown as a given letter. dispatchCreate builds allWords, wordLists and gridRows, and
 * renderContent draws gridRows. Each typed letter moves focus through focusNextEditable and then
 * calls checkAndSubmitRows. Once every word cell is filled, the words are sent to ApiClient and
 * the result screen opens with a level and the elapsed time.
 */
package review

import app.coroutine.NumberPadder.instance as NumberText
import app.coroutine.tickerFlow
import app.compose.theme.accentWhite as cellColor
import app.compose.theme.AppShapes.mediumShape as cellShape
import app.compose.theme.primaryAccent as cellTextColor
import app.compose.theme.AppTypography.textSizeMd as letterTextSize
import app.compose.theme.AppTypography.textSizeXxl as timerTextSize
import app.net.ApiClient
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.i18n.Painters
import app.retry.RequestRetry.Companion.requestWithFallback as awaitOrHandle
import app.retry.awaitQuietly
import app.retry.awaitResult
import app.retry.jump
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.showTipsDialog
import textfield.ColorsFactory
import ui.compose.MTextField as AppTextField
import ui.compose.HeightSpacer
import ui.compose.topStatusBarPadding as statusBarsTopPadding
import androidx.compose.ui.text.TextStyle
import review.ReviewSuccessActivity as ReviewResultActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import java.util.Locale
import java.util.Comparator
import kotlin.math.max
import kotlin.math.min

class MissingLetterActivity : BaseComposeActivity() {
    /**
     * Holds the ticker coroutine from dispatchStart; dispatchStop cancels and clears it, so a
     * restart never leaves two tickers counting.
     */
    private var job: Job? = null

    /**
     * Supplies the look of each editable cell to AppTextField: a 3dp white border, the cell colour
     * in cellShape and 14dp of left inner padding.
     */
    private class CellBackground : ColorsFactory {
        @Composable
        override fun setBackground(modifier: Modifier): Modifier {
            return Modifier.border(3.dp, Color.White, cellShape).background(cellColor, cellShape).padding(14.dp, 0.dp, 0.dp, 0.dp)
        }
    }

    /**
     * Orders words by ascending length, so the shortest word is placed first; a null first
     * argument compares as equal, and a null second one counts as length 0.
     */
    private class LengthComparator: Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            return o1?.length?.compareTo(o2?.length ?: 0) ?: 0
        }
    }

    /**
     * One grid square. An empty answer marks a gap, and fixed cells start with input equal to
     * answer and have no focusRequester. down and across are linked only after the whole grid is
     * built, and they stay null where no word cell follows.
     */
    private class LetterCell(
        val answer: String,
        val input: MutableState<String>,
        val fixed: Boolean,
        val focusRequester: FocusRequester?,
        var down: LetterCell? = null,
        var across: LetterCell? = null
    )

    /**
     * Seconds counted by the ticker; because it is Compose state, each increment redraws the
     * timer, and the final value is sent as "time".
     */
    private val elapsedSeconds: MutableState<Int> = mutableStateOf(0)
    /**
     * One list per first index of the cell key, each holding the cells along the second index,
     * gaps included; it is rebuilt at the end of dispatchCreate and read both by rendering and by
     * the fallback focus scan.
     */
    private val gridRows = mutableStateListOf<SnapshotStateList<LetterCell>>()
    /**
     * The cells of each placed word in spelling order; a crossing cell is the same object in two
     * lists, so one typed letter counts for both words.
     */
    private val wordLists: ArrayList<ArrayList<LetterCell>> = arrayListOf()
    private val cellBackground = CellBackground()
    /**
     * Failed submissions so far; it only grows, and it sets the result level.
     */
    private var errorCount = 0
    /**
     * Stops checkAndSubmitRows from starting a second submission while one is running; it is reset
     * to false only after a rejected submission.
     */
    private var completed = false

    @Composable
    override fun ColumnScope.renderContent() {
        // Captured from the composition local on every composition.
        keyboardController = LocalSoftwareKeyboardController.current
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = Painters.getXxlBackground(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(Modifier.fillMaxSize()) {
                    ui.compose.TopStatusBar(8.dp)
                    // Splits elapsedSeconds into minutes and seconds, each padded with width 2;
                    // for example, 125 gives 2 and 5.
                    Text(
                        text = NumberText.pad(elapsedSeconds.value / 60, 2) + ":" + NumberText.pad(elapsedSeconds.value % 60, 2),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color.White,
                        fontSize = timerTextSize
                    )
                }
                Image(
                    painter = Painters.getBack(),
                    contentDescription = "back",
                    modifier = Modifier.statusBarsTopPadding().clickable {
                        // The back arrow asks for confirmation first, and only the confirm action
                        // closes the screen, as in finishOrRun.
                        showTipsDialog(LocalizedStrings.exitConfirmMessage) {
                            finish()
                        }
                    }
                        .height(45.dp).width(47.dp).padding(horizontal = 10.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            Box(
                Modifier.statusBarsTopPadding(35.dp).fillMaxSize(),
                Alignment.Center
            ) {
                Row {
                    // Each entry of gridRows is drawn as a vertical Column, with the entries side
                    // by side. Cells sharing the key's first index therefore form one screen
                    // column: a key step of 1 moves down the screen, and a step of 100 moves
                    // right.
                    for (column in gridRows) {
                        Column {
                            for (cell in column) {
                                if (cell.answer.isEmpty()) {
                                    // A gap takes 48dp, the same as a letter cell's 40dp plus 4dp
                                    // of padding on each side, so rows stay aligned.
                                    Spacer(Modifier.size(48.dp))
                                } else if (cell.fixed) {
                                    Text(
                                        text = cell.answer,
                                        modifier = Modifier.padding(4.dp).size(40.dp)
                                            .background(cellColor, cellShape).wrapContentSize(),
                                        color = cellTextColor,
                                        fontSize = letterTextSize
                                    )
                                } else {
                                    var modifier = Modifier.padding(4.dp).size(40.dp)
                                    // Only editable word cells carry a FocusRequester, so only
                                    // they can receive focus from focusNextEditable.
                                    if (cell.focusRequester != null) {
                                        modifier = modifier.focusRequester(cell.focusRequester)
                                    }
                                    AppTextField(
                                        cell.input.value,
                                        {
                                            cell.input.value = it
                                            // Clearing a cell neither moves focus nor submits. A
                                            // non-empty value first moves focus, then checks the
                                            // whole grid, and the check does nothing until every
                                            // word cell is filled.
                                            if (it.isNotEmpty()) {
                                                focusNextEditable(cell)
                                                checkAndSubmitRows()
                                            }
                                        },
                                        modifier,
                                        textStyle = TextStyle(fontSize = letterTextSize),
                                        textColor = cellTextColor,
                                        maxLines = 1,
                                        colors = cellBackground, containerColor = Color.Transparent,
                                        icon_padding = 0.dp,
                                        cursorBrush = SolidColor(Color(0xFFE37A35))
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        launchInScope {
            // Fetches topic 15; the handler given to awaitOrHandle receives a code, a message and
            // a throwable, closes the screen and returns false.
            val response = ApiClient.api.getTopicDetail(15)
            val results = awaitOrHandle(
                response
            ) { code, msg, throwable ->
                finish()
                false
            }
            val raw = results.mapNotNull { it.word }
            // A word such as "e-mail" is left out here, so only plain letters reach the grid.
            val words = raw.filter { !it.contains(Regex("[^a-zA-Z]")) }
            val allWords = HashMap<Int, LetterCell>(150)
            // Letters of the most recently placed word, by key; buildWordRow clears and refills
            // it, so it only ever holds one word.
            val rowWords = HashMap<Int, String>()
            wordLists.clear()
            var firstLine = true
            // Shortest words go first; sortedWith is stable, so words of equal length keep the
            // order the API returned.
            for (word in words.sortedWith(LengthComparator())) {
                if (!firstLine) {
                    var preposedWord = false
                    // First tries to cross the word placed just before, anchoring on each of its
                    // letters in turn.
                    for (otherWord in rowWords.entries) {
                        val result: Pair<Int, Boolean>? = tryPlaceWord(
                            otherWord.key,
                            otherWord.value,
                            word,
                            allWords
                        )

                        if (result != null) {
                            buildWordRow(
                                result.first,
                                result.second,
                                word,
                                allWords,
                                rowWords
                            )
                            preposedWord = true
                            // Stops at once because buildWordRow has just cleared and refilled
                            // rowWords; iterating on would use a structurally modified HashMap.
                            break
                        }
                    }

                    if (!preposedWord) {
                        // Otherwise any placed cell may be the anchor. A word that fits nowhere
                        // gets no cells and no entry in wordLists, so it is never asked.
                        for (otherWord in allWords.entries) {
                            val result: Pair<Int, Boolean>? = tryPlaceWord(
                                otherWord.key,
                                otherWord.value.answer,
                                word,
                                allWords
                            )
                            if (result != null) {
                                buildWordRow(
                                    result.first,
                                    result.second,
                                    word,
                                    allWords,
                                    rowWords
                                )
                                // Leaving now also keeps the loop from iterating allWords after
                                // buildWordRow has added cells to it.
                                break
                            }
                        }
                    }
                } else {
                    // The first word starts at key 3030 with a step of 100, leaving 30 steps of
                    // room before either index drops below zero.
                    buildWordRow(3030, false, word, allWords, rowWords)
                    firstLine = false
                }
            }
            var maxR = 0
            var maxC = 0
            // Minimums start at 100 and maximums at 0, so with no placed word the grid loops below
            // do not run and gridRows stays empty.
            var minR = 100
            var minC = 100
            for (index in allWords.keys) {
                // A key splits back into its two indices; for example, 3129 gives 31 and 29.
                val r = index / 100
                val c = index % 100
                maxR = max(maxR, r)
                minR = min(minR, r)
                maxC = max(maxC, c)
                minC = min(minC, c)
            }
            gridRows.clear()
            // Every key in the bounding box gets an entry, and keys with no word cell get a new
            // gap cell with an empty answer.
            var r = minR
            while (r <= maxR) {
                val row = mutableStateListOf<LetterCell>()
                gridRows.add(row)
                var c = minC
                while (c <= maxC) {
                    val index = r * 100 + c
                    var cell = allWords[index]
                    if (cell == null) {
                        cell = LetterCell(
                            "", mutableStateOf(""), false, null
                        )
                    }
                    row.add(cell)
                    // Links point only at cells in allWords, so a link is null past a word's last
                    // letter and at any gap.
                    cell.down = allWords[(r + 1) * 100 + c]
                    cell.across = allWords[index + 1]
                    c++
                }
                r++
            }
        }
    }

    // Cell keys are first * 100 + second grid index; a step of 1 runs across, a step of 100 runs down.
    // Returns the start key of the new word and whether it runs across.
    private fun tryPlaceWord(
        index: Int,
        existingWord: String,
        newWord: String,
        allWords: HashMap<Int, LetterCell>
    ): kotlin.Pair<Int, Boolean>? {
        // existingWord is always one letter here, taken from rowWords or a cell answer, so this
        // asks whether the new word contains the anchor letter; only its first occurrence is
        // tried. For example, with anchor "a" at 3030 and the word "cat", sameIndex is 1 and
        // startSameIndex is -1.
        if (!newWord.contains(existingWord)) return null
        val sameIndex = newWord.indexOf(existingWord)
        val startSameIndex = 0 - sameIndex
        var canAcross = true
        var canDown = true
        var startIndex = startSameIndex
        // Walks the offsets from -sameIndex to the last letter, skipping 0, which is the anchor;
        // for "cat", this checks key 3029 for "c" and key 3031 for "t".
        while (startIndex < newWord.length - sameIndex) {
            if (startIndex != 0) {
                val cellIndex = index + startIndex
                val existingCell = allWords[cellIndex]
                if (existingCell != null) {
                    // An occupied cell is allowed only if it already holds the same letter, which
                    // makes a second crossing.
                    if (existingCell.answer != newWord[startIndex + sameIndex].toString()) {
                        canAcross = false
                    }
                }
                if (existingCell == null) {
                    // A free cell must have nothing directly beside it on the other axis, so the
                    // new word never touches a parallel word.
                    if (allWords[cellIndex - 100] != null) {
                        canAcross = false
                    } else if (allWords[cellIndex + 100] != null) {
                        canAcross = false
                    }
                }
            }
            startIndex++
        }
        // The cells right before and right after the word must stay free
        if (canAcross) {
            // For "cat" anchored at 3030, these are keys 3028 and 3032.
            if (allWords[index + startSameIndex - 1] != null) {
                canAcross = false
            }
            if (allWords[index + startSameIndex + newWord.length] != null) {
                canAcross = false
            }
        }
        startIndex = startSameIndex
        while (startIndex < newWord.length - sameIndex) {
            if (startIndex != 0) {
                // Repeats the same checks with the roles of 1 and 100 swapped; for "cat", the
                // letters go to 2930 and 3130, and the end cells are 2830 and 3230.
                val cellIndex = index + startIndex * 100
                val existingCell = allWords[cellIndex]
                if (existingCell != null) {
                    if (existingCell.answer != newWord[startIndex + sameIndex].toString()) {
                        canDown = false
                    }
                }
                if (existingCell == null) {
                    if (allWords[cellIndex - 1] != null) {
                        canDown = false
                    } else if (allWords[cellIndex + 1] != null) {
                        canDown = false
                    }
                }
            }
            startIndex++
        }
        if (canDown) {
            if (allWords[index + (startSameIndex - 1) * 100] != null) {
                canDown = false
            }
            if (allWords[index + (startSameIndex + newWord.length) * 100] != null) {
                canDown = false
            }
        }
        // Across wins when both directions fit; for "cat", that returns (3029, true), and
        // otherwise (2930, false).
        return if (canAcross)
            kotlin.Pair(index + startSameIndex, true)
        else if (canDown) {
            kotlin.Pair(index + startSameIndex * 100, false)
        } else {
            null
        }
    }

    private fun buildWordRow(
        wordCol: Int,
        isHorizontal: Boolean,
        word: String,
        allWords: HashMap<Int, LetterCell>,
        rowWords: HashMap<Int, String>
    ) {
        // The list is added to wordLists before it is filled, so checkAndSubmitRows sees the words
        // in placement order.
        val row = arrayListOf<LetterCell>()
        wordLists.add(row)
        var index = wordCol
        // Because rowWords is cleared here, callers must stop iterating it after this call.
        rowWords.clear()
        for (char in word) {
            val letterStr = char.toString()
            // Each letter has a 1 in 4 chance of being a given. The draw only matters for a new
            // cell, since a crossing cell keeps the state it got from the word that created it.
            val isFixed = kotlin.random.Random.nextInt(4) == 0
            var cell = allWords[index]
            if (cell == null) {
                cell = LetterCell(
                    letterStr, mutableStateOf(if (isFixed) letterStr else ""), isFixed,
                    if (isFixed) null else FocusRequester()
                )
                allWords[index] = cell
            }
            row.add(cell)
            rowWords[index] = letterStr
            // Advances by 1 for across and by 100 for down, matching the key scheme of
            // tryPlaceWord.
            index += if (isHorizontal) 1 else 100
        }
    }

    /**
     * The current typing direction: true follows down, false follows across, and null means
     * undecided; it persists between keystrokes.
     */
    private var focusForward: Boolean? = null

    private fun focusNextEditable(cell: LetterCell) {
        // Decide the direction once (across first, then down)
        if (focusForward == null) {
            // Across is preferred when both neighbours exist; with neither, the flag stays null
            // and the scan below picks the cell.
            if (cell.across != null) {
                focusForward = false
            } else if (cell.down != null) {
                focusForward = true
            }
        }

        // Next cell in the chosen direction; switch direction once if that cell is already filled
        var next: LetterCell? = null
        if (focusForward == true) {
            next = cell.down
            // A given neighbour is not treated as filled here; it is passed on below, so focus
            // steps past it.
            if (next != null && !next.fixed && next.input.value.isNotEmpty()) {
                next = cell.across
                focusForward = false
            }
            // When both neighbours already hold input, the direction is reset and the scan takes
            // over; a missing neighbour also leads to the scan.
            if (next != null && !next.fixed && next.input.value.isNotEmpty()) {
                focusForward = null
                next = null
            }
        } else if (focusForward == false) {
            next = cell.across
            if (next != null && !next.fixed && next.input.value.isNotEmpty()) {
                next = cell.down
                focusForward = true
            }
            if (next != null && !next.fixed && next.input.value.isNotEmpty()) {
                focusForward = null
                next = null
            }
        }

        // Fallback scan
        if (next == null) {
            var found: LetterCell? = null
            // Takes the first editable, still empty cell in gridRows order; gap cells are excluded
            // by their empty answer.
            for (row in gridRows) {
                for (c in row) {
                    if (!c.fixed && c.input.value.isEmpty() && c.answer.isNotEmpty()) {
                        found = c
                        break
                    }
                }
                if (found != null) break
            }
            if (found == null) {
                // Nothing else to edit, reset direction
                focusForward = null
                return
            }
            next = found
        }
        if (next.fixed) {
            // A given cell cannot take focus, so the search continues from it as if it had just
            // been typed.
            focusNextEditable(next)
        } else {
            if (next.focusRequester == null) {
                focusForward = null
            } else {
                next.focusRequester.requestFocus()
            }
        }
    }

    private fun checkAndSubmitRows() {
        if (completed) return
        val allWordList = arrayListOf<String>()
        val wordList = arrayListOf<String>()
        for (words in wordLists) {
            val word = arrayListOf<String>()
            var isCorrect = true
            for (letter in words) {
                val inputValue = letter.input.value
                // Any empty word cell ends the check with no effect, so submission waits until the
                // whole grid is filled.
                if (inputValue.isEmpty()) return
                // Letters are compared without regard to case, using Locale.ROOT so the result
                // does not depend on the device language.
                val isLetterCorrect = inputValue.lowercase(Locale.ROOT) == letter.answer.lowercase(Locale.ROOT)
                if (!isLetterCorrect) isCorrect = false
                word.add(inputValue)
            }
            val wordText = word.joinToString(separator = "")
            allWordList.add(wordText)
            // allWordList gets every typed word, while wordList gets only words with at least one
            // wrong letter.
            if (!isCorrect) {
                wordList.add(wordText)
            }
        }

        // Set before the coroutine starts, so letters typed while the requests run cannot start a
        // second submission.
        completed = true
        launchInScope {
            if (wordList.isNotEmpty()) {
                // Wrong words are sent only when there are any. When awaitResult returns false,
                // the player is told, errorCount rises, and completed is cleared so the next edit
                // submits again.
                val batchSubmitWordResponse = ApiClient.api.blockUsers(wordList)
                if (!awaitResult(batchSubmitWordResponse)) {
                    ToastUtils.showToast(LocalizedStrings.incorrectAnswerMessage)
                    errorCount++
                    completed = false
                    return@launchInScope
                }
            }
            // Each typed word is sent in turn with 3800L and awaited, ignoring its outcome, before
            // the next one is sent.
            allWordList.forEach { word ->
                val response = ApiClient.api.sendMessage(word, 3800L)
                awaitQuietly(response)
            }
            jump(ReviewResultActivity::class) {
                // The level is 3 with no failed submission, 2 with one or two, and 1 with three or
                // more; for example, an errorCount of 2 gives level 2.
                putInt("level", if (errorCount == 0) 3 else if (errorCount <= 2) 2 else 1)
                putInt("time", elapsedSeconds.value)
                putSerializable("activity", ReviewResultActivity.ReviewMode.MissingLetter)
            }
            completed = true
            finish()
        }
    }

    override fun dispatchStart() {
        super.dispatchStart()
        // Cancelling first keeps at most one ticker, even if start is dispatched twice.
        job?.cancel()
        job = launchInScope {
            // Each emission adds one second; since dispatchStop cancels the job, time spent
            // stopped is not counted.
            tickerFlow(1000, false).collect {
                elapsedSeconds.value = elapsedSeconds.value + 1
            }
        }
    }

    override fun dispatchStop() {
        super.dispatchStop()
        job?.cancel()
        job = null
    }

    /**
     * Back presses and finish requests go through the same confirmation dialog as the on-screen
     * back arrow, and they run only if the user confirms.
     */
    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        showTipsDialog(LocalizedStrings.exitConfirmMessage) {
            onBackOrFinish()
        }
    }

    /**
     * Set from renderContent on each composition.
     */
    private var keyboardController: SoftwareKeyboardController? = null
}
