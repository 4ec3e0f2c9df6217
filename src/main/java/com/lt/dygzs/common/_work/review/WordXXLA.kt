/*
 * A timed matching game screen: at start it asks the API for ten review words and turns each into
 * two cards, the word and one randomly chosen translation, which share a wordId. The cards are
 * shuffled and shown in a flow layout over a background, with an mm:ss timer above them. Tapping
 * one card selects it, and tapping a second one either hides both when their wordIds match or
 * records both words as not mastered; each outcome reports a study time to the server. A ticker
 * job runs only while the page is resumed and is cancelled on pause and on destroy. When every
 * card is hidden, the screen opens the success screen with the missed words as JSON, a level and
 * the elapsed seconds, then finishes.
 */
package com.lt.dygzs.common._work.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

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

import appconfig.isDebug

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import container.ColumnWithNoInline

import coroutine.launchJob
import coroutine.launchRequest

import ext.appJson
import ext.awaitData
import ext.awaitSuccess
import ext.tickerFlow

import kotlinx.coroutines.Job
import kotlinx.serialization.encodeToString

import lists.addIfAbsent
import lists.randomOrder

import network.apiService

import res.Images
import res.Strings

import theme.bodyTextSize
import theme.cardBackgroundColor
import theme.cardShape
import theme.cardTextColor
import theme.titleTextSize

import timing.currentTime

import tools.NumberFormatter
import tools.printLog
import tools.showConfirmDialog

import ui.HeightSpacer
import ui.statusBarPadding

import widget.FlowRow

class WordXXLA :BaseComposeActivity() {
    /**
     * The running timer coroutine, kept so that resume can cancel an earlier ticker before
     * starting a new one; two live tickers would count each second twice.
     */
    private var reviewJob: Job? = null
    /**
     * Set just before finishing after success so that onBack skips the confirm dialog.
     */
    private var leaving = false
    /**
     * Compose state, so the timer text recomposes on every tick.
     */
    private val elapsedSeconds = mutableStateOf(0)
    /**
     * Holds two cards per word, and the list index serves as the selection identity.
     */
    private val wordCards = mutableStateListOf<WordCard>()
     /**
      * Index into wordCards of the first tapped card, or null when nothing is selected.
      */
     private val selectedId = mutableStateOf<Int?>(null)

    /**
     * Holds the "word: translation" strings of mismatched cards without duplicates; its size
     * decides the level passed on success.
     */
    private val notMasteringWords = ArrayList<String>()
    @Composable
    override fun ColumnScope.ComposeContent() {
       Box {
           Box(modifier = Modifier.fillMaxSize()){
               Image( painter = Images.reviewBackground(),
                   contentDescription = null,
                   modifier = Modifier
                       .fillMaxSize()
                       ,
                   contentScale = ContentScale.FillBounds,)
               ColumnWithNoInline (Modifier.fillMaxSize()){
                   HeightSpacer(8.dp)
                   // For example, 125 seconds gives minutes 2 and seconds 5; minutes are not
                   // capped, so 3700 seconds gives 61.
                   val minutes = NumberFormatter.padZero(elapsedSeconds.value / 60, 2)
                   val seconds = NumberFormatter.padZero(elapsedSeconds.value % 60, 2)
                   Text(
                       modifier = Modifier.align(Alignment.CenterHorizontally),
                       text = "$minutes:$seconds",
                       color = Color.White,
                       fontSize = titleTextSize
                   )
               }
               // The back icon asks for confirmation and then finishes directly rather than going
               // through onBack.
               Image(
                   painter = Images.back(),
                   contentDescription = "back",
                   modifier = Modifier
                       .statusBarPadding()
                       .clickable { showExitDialog() }
                       .height(45.dp)
                       .width(47.dp)
                       .padding(horizontal = 10.dp),
                   colorFilter = ColorFilter.tint(color = Color.White)
               )
           }
           FlowRow(
               modifier = Modifier
                   .align(Alignment.Center)
                   .fillMaxWidth()
                   .padding(horizontal = 20.dp),
               horizontalAlignment = Alignment.CenterHorizontally,
               verticalAlignment = Alignment.CenterVertically,
               horizontalSpacing = 12.dp,
               verticalSpacing = 12.dp
           ) {
               // Selection is compared by list position, so a card is selected when selectedId
               // equals its index.
               wordCards.forEachIndexed { index, card ->
                   val isSelected = selectedId.value == index
                   val interactionSource = remember { MutableInteractionSource() }
                   val indication = LocalIndication.current
                   // Each card position remembers its own last click time for the debounce below.
                   var lastClickTime by remember { mutableStateOf(0L) }
                   Text(
                       text = card.text,
                       modifier = Modifier
                           .alpha(
                               if (
                                   card.isClear.value
                               ) 0f else 1f
                           )
                           .widthIn(max = 104.dp)
                           .border(3.dp, Color.White, cardShape)
                           .background(
                               if (isSelected) Color(0xFFE37A35) else cardBackgroundColor,
                               cardShape
                           )
                           .clickable(interactionSource, indication, true, null, null) {
                               // 500 毫秒内的重复点击不处理
                               val currentClickTime = currentTime()
                               // For example, with the last click at 1000 ms a tap at 1400 gives
                               // 900, below 1000, and is dropped, while a tap at 1500 passes.
                               if ((currentClickTime - 500) >= lastClickTime) {
                                   // Errors are logged and swallowed in release builds and
                                   // rethrown in debug builds.
                                   try {
                                       onCardClick(card, index)
                                   } catch (e: Throwable) {
                                       e.printLog()
                                       if (isDebug()) {
                                           throw e
                                       }
                                   }
                                   // This runs after the try/catch, so the debounce time is
                                   // updated even when onCardClick threw.
                                   lastClickTime = currentClickTime
                               }
                           }
                           .padding(12.dp),
                       color = if (selectedId.value != index) cardTextColor else Color.White,
                       fontSize = bodyTextSize
                   )
               }
           }
        }

    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Stops the ticker so it no longer updates state after the page is gone.
        reviewJob?.cancel()
        reviewJob = null
    }

    override fun initContent(bundle: Bundle?) {
        super.initContent(bundle)
        loadReviewWords()
    }

    override fun onPageResume() {
        super.onPageResume()
        // Cancels any previous ticker before starting one, so only a single timer counts.
        reviewJob?.cancel()
        // 启动计时器
        reviewJob = launchJob {
            tickerFlow(1000L, false).collect {
                // Counting continues from the current state value, so after a pause the timer
                // resumes where it stopped instead of restarting at zero.
                setElapsedSeconds(elapsedSeconds.value + 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 暂停计时器，恢复时重新启动
        reviewJob?.cancel()
        // Clearing the reference lets onPageDestroy and the next resume find no job to cancel.
        reviewJob = null
    }

    override fun onBack() {
        // After a successful finish the screen leaves without asking.
        if (leaving) {
            super.onBack()
            return
        }

        showConfirmDialog(Strings.exitReviewTip) {
            super.onBack()
        }
    }

    override fun isBackNavigationBlocked(): Boolean = false

    private fun showExitDialog() {
        showConfirmDialog(Strings.exitReviewTip) {
            finish()
        }
    }

    private fun loadReviewWords() {
        // Starts each load with an empty list of missed words.
        notMasteringWords.clear()
        launchRequest {
                // Requests ten words; on error the callback finishes the screen and returns false.
                val response = apiService().words_getReviewWords(10).awaitData { code, msg, throwable ->
                    // 加载错误回调
                    finish()
                    false
                }

                val dataList = response.map {
                    it.toViewWordBean()
                }
                val word = ArrayList<WordCard>()
                dataList.forEach { originWord ->
                    val source = originWord.translates?.randomOrNull()
                    val wordText = originWord.word ?: ""
                    val translate =
                        "${source?.part ?: ""}${source?.translate ?: ""}"
                    // Both cards carry the same wordInfo, so addIfAbsent records a missed word
                    // only once.
                    val allString = "$wordText: $translate"
                    word.add(WordCard(text = wordText, wordId = originWord.id,wordInfo = allString))
                    word.add(WordCard(text = translate, wordId = originWord.id,wordInfo = allString))
                }
                // Shuffling keeps a word and its translation from sitting next to each other.
                val finishWord = word.randomOrder()
                wordCards.clear()
                wordCards.addAll(finishWord)

        }
    }

    /**
     * Pairs are identified by wordId, so two cards with null ids also count as a match; isClear is
     * Compose state so that hiding a card recomposes it.
     */
    private class WordCard(val text: String, val wordId: Int?,val wordInfo : String, val isClear: MutableState<Boolean> = mutableStateOf(false))

    private fun onCardClick(card: WordCard, index: Int) {
        /**
         * Hidden cards stay clickable, so they must be ignored here.
         */
        if (card.isClear.value) {
            return
        }
        val currentSelected = selectedId.value
        when {
            // The first tap only records the selection.
            currentSelected == null -> {
                setSelectedId(index)
            }

            currentSelected == index -> {
                // Tapping the selected card again changes nothing.
                return
            }

            else -> {
                // If the stored index no longer points to a card, the tap is ignored and the
                // selection is kept.
                val firstCard = wordCards.getOrNull(currentSelected) ?: return
                // The selection is cleared before comparing, so after either outcome nothing is
                // selected.
                setSelectedId(null)
                val match = firstCard.wordId == card.wordId
                if (!match) {
                    // A mismatch reports both words with -10 and remembers both as not mastered.
                    markWordStudied(firstCard.wordId, -10L)
                    markWordStudied(card.wordId, -10L)
                    notMasteringWords.addIfAbsent(firstCard.wordInfo)
                    notMasteringWords.addIfAbsent(card.wordInfo)
                } else {
                    // 匹配成功，标记为已完成（隐藏）
                    firstCard.isClear.value = true
                    card.isClear.value = true
                    // Both cards share this wordId, so a single report covers the pair.
                    markWordStudied(card.wordId, 3800L)
                    // Success is checked only after a match, since only a match hides cards.
                    if (wordCards.all { it.isClear.value }) {
                        val context: Context = this
                        val intent = Intent(context, ReviewSuccessA::class.java)
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // If serialization fails in a release build, the extra is sent as null.
                        val notMasteringWordsText = try {
                            appJson.encodeToString(notMasteringWords)
                        } catch (e: Throwable) {
                            e.printLog()
                            if (isDebug()) {
                                throw e
                            }
                            null
                        }
                        intent.putExtra("notMasteringWords", notMasteringWordsText)
                        // No misses give level 3, one to four misses give 2 and five or more give
                        // 1; for example, three misses give level 2.
                        intent.putExtra(
                            "level",
                            if (notMasteringWords.isEmpty()) 3
                            else if (notMasteringWords.size <= 4) 2 else 1
                        )
                        // Sends the seconds counted while the page was in the foreground.
                        intent.putExtra("time", elapsedSeconds.value)
                        intent.putExtra("activity", ReviewSuccessA.ActivityType.WordXXL)
                        context.startActivity(intent)
                        // Marks the screen as leaving before finishing, so any back press
                        // afterwards skips the dialog.
                        leaving = true
                        finish()
                    }
                }
            }
        }
    }

    // 标记单词为已学习
    private fun markWordStudied(wordId: Int?, time: Long) {
        // Cards without an id are not reported.
        wordId ?: return
        // Each report runs in its own coroutine, so callers do not wait for the server.
        launchJob {
            apiService().words_studyWordId(wordId, time).awaitSuccess()
        }
    }

    private fun setSelectedId(int: Int?) {
        selectedId.value = int
    }
    private fun setElapsedSeconds(int: Int) {
        elapsedSeconds.value = int
    }
}
