/*
 * Runs a word-grid review screen. Fetched review words are laid out so that each one crosses an
 * earlier word on a shared letter, about a quarter of the letters are revealed, and the player
 * types the rest. loadWords uses findPlacement and placeWord to place words into a map keyed by
 * column * 100 + row, then copies the bounding box into the columns state list, which
 * ComposeContent draws as a Row of Columns. Each non-empty keystroke goes through onLetterChanged,
 * which advances focus along the cell links and then runs checkAnswers. Once every word is filled,
 * mismatching words are sent for a server check; after that, each word is recorded and
 * ReviewSuccessA is started with a level, the elapsed seconds and the screen type. A coroutine
 * started in fragment() counts seconds into elapsedSeconds, and onPaused() cancels it.
 */
package com.lt.dygzs.common._work.review

import android.content.Intent
import android.os.Bundle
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import api.apiService
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import container.AlignedBox
import coroutine.launchJob
import coroutine.launchTask
import ext.awaitData
import ext.awaitResponse
import ext.awaitSilently
import ext.intervalFlow
import kotlinx.coroutines.Job
import layout.ColumnWithNoInline
import res.Images
import res.Strings
import style.TextFieldBackground
import theme.cellColor
import theme.letterColor
import theme.letterTextSize
import theme.roundShape
import theme.timerTextSize
import util.NumberUtil
import util.showConfirmDialog
import util.showToast
import widget.StatusBarSpacer
import widget.StyledTextField
import widget.statusBarPadding
import java.util.Locale
import kotlin.random.Random

class MissingLetterA : BaseComposeActivity() {
    /**
     * Draws each editable cell as a shape filled with cellColor inside a 3 dp white border, with
     * 14 dp of start padding before the text.
     */
    private val etBackground = object : TextFieldBackground {
        @Composable
        override fun setBackground(modifier: Modifier): Modifier {
            return Modifier
                .border(3.dp, Color.White, roundShape)
                .background(cellColor, roundShape)
                .padding(start = 14.dp)
        }
    }
    private var keyboardController: SoftwareKeyboardController? = null

    // true: move focus to the cell below, false: to the cell on the right
    private var focusDirection: Boolean? = null

    /**
     * Held so that fragment() can cancel a running counter before starting another, and so that
     * onPaused() can stop it.
     */
    private var timerJob: Job? = null
    /**
     * Compose state, so the minutes:seconds label recomposes on each tick.
     */
    private val elapsedSeconds = mutableStateOf(0)

    // Grid shown on screen, a cell's key is column * 100 + row
    private val columns =
        mutableStateListOf<SnapshotStateList<LetterCell>>()

    // Cells of every placed word
    private val rows = ArrayList<ArrayList<LetterCell>>()

    /**
     * Lays dataValue out from key, one letter per step of 1 when vertical is true and 100
     * otherwise, and adds the word's cells to rows for checkAnswers. A cell already in dataMap at
     * a step is reused, so a crossing letter keeps its revealed or hidden state and is shared by
     * both words. dataMapKey is cleared first and ends up holding only this word's keys and
     * letters. Example: key 3030 with "cat" and vertical false fills 3030, 3130 and 3230.
     */
    private fun placeWord(
        key: Int,
        vertical: Boolean,
        dataValue: String,
        dataMap: HashMap<Int, LetterCell>,
        dataMapKey: HashMap<Int, String>
    ) {
        val _cols = ArrayList<LetterCell>()
        rows.add(_cols)
        dataMapKey.clear()
        var _key = key

        dataValue.indices.forEach { index ->
            // about one letter in four is shown to the player
            val shown = Random.nextInt(4) == 0
            val ks = dataValue[index].toString()
            // A revealed cell starts with its answer as input, has isCorrect set and gets no
            // FocusRequester because it is drawn as plain Text; a hidden cell starts empty and can
            // take focus.
            val cell = dataMap[_key] ?: LetterCell(
                ks,
                if (shown) mutableStateOf(ks) else mutableStateOf(""),
                isCorrect = shown,
                focusRequester = if (shown) null else FocusRequester()
            )
            dataMap[_key] = cell
            _cols.add(cell)
            dataMapKey[_key] = ks
            _key += if (vertical) 1 else 100
        }
    }

    private fun setElapsedSeconds(it: Int) {
        elapsedSeconds.value = it
    }

    private fun getElapsedSeconds(): Int {
        return elapsedSeconds.value
    }

    /**
     * An empty answer marks a placeholder that only fills out the bounding box. loadWords links
     * below to the cell at key + 100 and right to the cell at key + 1, and moveFocus walks these
     * links.
     */
    private class LetterCell(
        val answer: String,
        val input: MutableState<String>,
        val isCorrect: Boolean,
        val focusRequester: FocusRequester?,
        var below: LetterCell? = null,
        var right: LetterCell? = null
    )

    /**
     * Counts failed server checks. The count becomes the result level: 0 gives 3, 1 or 2 gives 2,
     * and 3 or more gives 1.
     */
    private var mistakes = 0
    /**
     * Set once the result screen is started, so onBack leaves without the exit prompt.
     */
    private var finished = false
    override fun isBackNavigationBlocked(): Boolean = false


    override fun initContent(state: Bundle?) {
        super.initContent(state)
        loadWords()
    }

    /**
     * Any earlier counter job is cancelled first, so two jobs started here never add to the same
     * count; each emission of intervalFlow(1000L, false) adds one second.
     */
    override fun fragment() {
        super.fragment()
        timerJob?.cancel()
        timerJob = launchJob {
            intervalFlow(1000L, false).collect {
                setElapsedSeconds(getElapsedSeconds() + 1)
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun ColumnScope.ComposeContent() {
        keyboardController = LocalSoftwareKeyboardController.current
        Box {
            Box(Modifier.fillMaxSize()) {
                Image(
                    Images.reviewBackground(),
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                ColumnWithNoInline(Modifier.fillMaxSize()) {
                    StatusBarSpacer(8.dp)
                    // Splits the seconds into minutes and remainder, each passed through
                    // NumberUtil.padZero with width 2; for 125 seconds, 125 / 60 gives 2 and 125 %
                    // 60 gives 5.
                    Text(
                        NumberUtil.padZero(getElapsedSeconds() / 60, 2) + ":" +
                                NumberUtil.padZero(getElapsedSeconds() % 60, 2),
                        Modifier.align(Alignment.CenterHorizontally),
                        Color.White,
                        timerTextSize
                    )
                }
                // Back arrow tinted white; tapping it asks for confirmation through onBackClicked.
                Image(
                    Images.back(),
                    "back",
                    Modifier
                        .statusBarPadding()
                        .clickable { onBackClicked() }
                        .height(45.dp)
                        .width(47.dp)
                        .padding(horizontal = 10.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            // The grid is centred below the status bar plus 35 dp. Each entry of columns becomes a
            // vertical Column, so key / 100 sets the horizontal position and key % 100 the
            // vertical one.
            AlignedBox(
                Modifier
                    .statusBarPadding(35.dp)
                    .fillMaxSize(),
                Alignment.Center
            ) {
                Row {
                    columns.forEach { column ->
                        Column {
                            column.forEach { item ->
                                if (item.answer.isEmpty()) {
                                    // A placeholder takes 48 dp, the same as a 40 dp cell with 4
                                    // dp padding on each side, so rows stay aligned.
                                    Spacer(Modifier.size(48.dp))
                                } else if (item.isCorrect) {
                                    Text(
                                        item.answer,
                                        Modifier
                                            .padding(4.dp)
                                            .size(40.dp)
                                            .background(cellColor, roundShape)
                                            .wrapContentSize(),
                                        letterColor,
                                        letterTextSize
                                    )
                                } else {
                                    // Reading input.value here subscribes the field to that cell's
                                    // state, so the write in onLetterChanged redraws it.
                                    val s = item.input.value
                                    var r = Modifier
                                        .padding(4.dp)
                                        .size(40.dp)
                                    // Only hidden cells carry a FocusRequester; moveFocus uses it
                                    // to jump to them.
                                    if (item.focusRequester != null) {
                                        r = r.focusRequester(item.focusRequester)
                                    }
                                    StyledTextField(
                                        value = s,
                                        onValueChange = { onLetterChanged(item, it) },
                                        modifier = r,
                                        fontSize = letterTextSize,
                                        fontColor = letterColor,
                                        maxLines = 1,
                                        background = etBackground,
                                        horizontalPadding = 0.dp,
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


    /**
     * Joins each placed word's typed letters. Every joined word goes into answers, and words with
     * any letter that differs from its answer also go into inputs. It is called on every non-empty
     * keystroke, so a filled grid is checked again after each later edit.
     */
    private fun checkAnswers() {
        val answers = mutableListOf<String>()
        val inputs = mutableListOf<String>()
        rows.forEach { row ->
            var correct = true
            var s = ArrayList<String>()
            row.forEach { cell ->
                val input = cell.input.value
                if (input.isEmpty()) {
                    // This return is inside inline forEach lambdas, so it leaves checkAnswers
                    // itself. Nothing is checked or sent while any cell of a placed word is empty;
                    // revealed cells already hold their answer.
                    return
                } else {
                    // Both sides are lowercased with Locale.ROOT, so typing "Cat" for the answer
                    // "cat" counts as correct.
                    if (input.lowercase(Locale.ROOT) != cell.answer.lowercase(Locale.ROOT)) {
                        correct = false
                    }
                }
                s.add(input)
            }
            s.joinToString("").let {
                answers.add(it)
                if (!correct) {
                    inputs.add(it)
                }
            }
        }
        launchJob {
            if (inputs.isNotEmpty()) {
                // Mismatching words still pass if the server check succeeds. Otherwise the player
                // sees a tip, a mistake is counted and the grid stays open for more edits.
                if (!apiService().words_checkWords(inputs).awaitResponse()) {
                    showToast(Strings.wrongAnswerTip)
                    mistakes++
                    return@launchJob
                }
            }
            // Each typed word is recorded in turn with words_studyWord and awaited silently.
            answers.forEach {
                apiService().words_studyWord(it, 3800L).awaitSilently()
            }
            val intent = Intent(this@MissingLetterA, ReviewSuccessA::class.java)
            // Example: with 1 or 2 mistakes the level is 2.
            intent.putExtra("level", if (mistakes == 0) 3 else if (mistakes > 2) 1 else 2)
            intent.putExtra("time", getElapsedSeconds())
            intent.putExtra("activity", ReviewSuccessA.ActivityType.MissingLetter)
            startActivity(intent)
            finished = true
            finish()
        }
    }

    // Tries to lay word across the letter dataValue at dataKey; returns the start key and whether it runs by 1
    private fun findPlacement(
        dataKey: Int,
        dataValue: String,
        word: String,
        dataMap: HashMap<Int, LetterCell>
    ): Pair<Int, Boolean>? {
        // The crossing uses the first occurrence of dataValue in word, so offset is that letter's
        // index and the word starts offset steps before dataKey.
        if (!word.contains(dataValue)) return null
        val offset = word.indexOf(dataValue)

        var vertical = true
        // Vertical pass: each other letter sits at dataKey + i. The pass fails if that cell holds
        // a different letter, or if the cell is empty but has a neighbour at key ± 100, because
        // the new letter would then touch another word from the side.
        for (i in -offset until word.length - offset) {
            if (i == 0) continue
            val key = dataKey + i
            val cell = dataMap[key]
            if (cell != null && cell.answer != word[i + offset].toString()) {
                vertical = false
            }
            if (cell == null && (dataMap[key - 100] != null || dataMap[key + 100] != null)) {
                vertical = false
            }
        }
        if (vertical) {
            // The cells just before the first letter and just after the last must be empty, so the
            // word does not run into another. Example: "cat" crossing the "a" at 3030 of a
            // horizontal word has offset 1. It checks 3029 and 3031 with their ± 100 neighbours,
            // then the ends 3028 and 3032, and returns 3029 to true.
            if (dataMap[dataKey - offset - 1] != null) vertical = false
            if (dataMap[word.length + dataKey - offset] != null) vertical = false
        }
        if (vertical) return (dataKey - offset) to true

        // Mirrors the vertical pass with steps of 100 and side neighbours at key ± 1; it is tried
        // only when the vertical layout fails.
        var horizontal = true
        for (i in -offset until word.length - offset) {
            if (i == 0) continue
            val key = i * 100 + dataKey
            val cell = dataMap[key]
            if (cell != null && cell.answer != word[i + offset].toString()) {
                horizontal = false
            }
            if (cell == null && (dataMap[key - 1] != null || dataMap[key + 1] != null)) {
                horizontal = false
            }
        }
        if (horizontal) {
            if (dataMap[dataKey - (offset + 1) * 100] != null) horizontal = false
            if (dataMap[(word.length - offset) * 100 + dataKey] != null) horizontal = false
        }
        // null means the word fits neither way across this letter.
        if (horizontal) return (dataKey - offset * 100) to false
        return null
    }


    /**
     * The raw text is stored as typed; clearing a cell returns here without moving focus or
     * checking.
     */
    private fun onLetterChanged(cell: LetterCell, s: String) {
        cell.input.value = s
        if (s.isEmpty()) return
        moveFocus(cell)
        checkAnswers()
    }

    /**
     * With no direction set yet, it prefers right when that link exists, else below. It then
     * follows the current direction, switches to the other link when the next hidden cell is
     * already filled, and drops the direction when both are filled. If that yields nothing, it
     * falls back to the first empty hidden cell.
     */
    private fun moveFocus(s: LetterCell) {
        if (focusDirection == null) {
            if (s.right != null) {
                focusDirection = false
            } else if (s.below != null) {
                focusDirection = true
            }
        }
        var x: LetterCell? = null
        if (focusDirection == true) {
            x = s.below
            // A cell counts as filled only if it is hidden and holds text; a revealed cell is kept
            // here and passed through further down.
            if (x?.let { !it.isCorrect && it.input.value.isNotEmpty() } == true) {
                x = s.right
                focusDirection = false
            }
            if (x?.let { !it.isCorrect && it.input.value.isNotEmpty() } == true) {
                focusDirection = null
                x = null
            }
        } else if (focusDirection == false) {
            x = s.right
            if (x?.let { !it.isCorrect && it.input.value.isNotEmpty() } == true) {
                x = s.below
                focusDirection = true
            }
            if (x?.let { !it.isCorrect && it.input.value.isNotEmpty() } == true) {
                focusDirection = null
                x = null
            }
        }
        if (x == null) {
            // Scans column by column, top to bottom, skipping placeholders. When no empty cell is
            // left, the direction resets and focus stays where it is.
            x = columns
                .flatten()
                .firstOrNull { !it.isCorrect && it.input.value.isEmpty() && it.answer.isNotEmpty() }
            if (x == null) {
                focusDirection = null
                return
            }
        }
        // A revealed cell cannot take focus, so the walk continues from it with the current
        // direction.
        if (x.isCorrect) {
            moveFocus(x)
            return
        }
        if (x.focusRequester == null) {
            focusDirection = null
            return
        }
        x.focusRequester.requestFocus()
    }

    /**
     * The on-screen back arrow asks for confirmation before finishing, whatever the state of the
     * game.
     */
    private fun onBackClicked() {
        showConfirmDialog(Strings.exitTip) {
            finish()
        }
    }

    /**
     * System back skips the prompt once the result screen has been started.
     */
    override fun onBack() {
        if (finished) {
            super.onBack()
        } else {
            showConfirmDialog(Strings.exitTip) {
                super.onBack()
            }
        }
    }


    /**
     * The count resumes only when fragment() starts a new job.
     */
    override fun onPaused() {
        super.onPaused()
        timerJob?.cancel()
        timerJob = null
    }

    private fun loadWords() {
        launchTask {
            // Requests 15 review words and keeps only words with no character outside a-z and A-Z;
            // if the request fails, the error callback finishes the activity.
            val words = apiService().words_getReviewWords(15)
                .awaitData { _, _, _ ->
                    finish()
                    false
                }
                .mapNotNull { it.word }
                .filter { !Regex("[^a-zA-Z]").containsMatchIn(it) }
            // dataMap holds every placed cell by key; dataMapKey holds only the letters of the
            // most recently placed word.
            val dataMap = HashMap<Int, LetterCell>(150)
            val dataMapKey = HashMap<Int, String>()
            rows.clear()
            // Words are placed shortest first. The first runs horizontally from column 30, row 30,
            // leaving room on every side. Each later word tries to cross the previous word's
            // letters, then any letter on the board; a word that fits nowhere is not placed and is
            // never checked.
            words.sortedBy { it.length }.forEachIndexed { index, word ->
                if (index == 0) {
                    placeWord(3030, false, word, dataMap, dataMapKey)
                } else {
                    // cross a letter of the previous word first, then any letter on the board
                    val placement = dataMapKey.entries.firstNotNullOfOrNull {
                        findPlacement(it.key, it.value, word, dataMap)
                    } ?: dataMap.entries.firstNotNullOfOrNull {
                        findPlacement(it.key, it.value.answer, word, dataMap)
                    }
                    if (placement != null) {
                        placeWord(placement.first, placement.second, word, dataMap, dataMapKey)
                    }
                }
            }

            // With no placed words, min stays above max, both loops below run zero times and the
            // grid is empty.
            var maxColumn = 0
            var minColumn = 100
            var maxRow = 0
            var minRow = 100
            for (key in dataMap.keys) {
                val column = key / 100
                val row = key % 100
                maxColumn = maxOf(maxColumn, column)
                minColumn = minOf(minColumn, column)
                maxRow = maxOf(maxRow, row)
                minRow = minOf(minRow, row)
            }
            columns.clear()
            for (column in minColumn..maxColumn) {
                val cells = mutableStateListOf<LetterCell>()
                columns.add(cells)
                for (row in minRow..maxRow) {
                    val key = column * 100 + row
                    // Gaps in the bounding box get placeholder cells with an empty answer, which
                    // are drawn as spacers.
                    val cell = dataMap[key] ?: LetterCell("", mutableStateOf(""), false, null)
                    cells.add(cell)
                    // Links point only at placed cells from dataMap, never at placeholders; cells
                    // at the edge of the grid get null.
                    cell.below = dataMap[(column + 1) * 100 + row]
                    cell.right = dataMap[key + 1]
                }
            }
        }
    }

}
