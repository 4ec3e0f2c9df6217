/*
 * Shows the user's collected words in a two-column staggered grid that is filled page by page from
 * the server. Data flows one way: loadCollectedWords fetches the page at pageIndex, marks each
 * word as collected, and merges it into collectedWords, which the grid reads directly. The first
 * load runs in initContent. Pull-to-refresh resets pageIndex to 0, and load-more advances it.
 * Tapping a card opens a detail dialog that can download and play the word's audio. Tapping the
 * icon toggles collection through collect. Both taps ignore repeats within 500 ms.
 */
package com.lt.dygzs.common._work.review

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import audio.AudioPlayer
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.ViewWordBean
import config.audioDir
import config.isDebug
import coroutine.stopCoroutine
import images.VipImages
import ktx.launchCoroutine
import ktx.launchIO
import ktx.showLoading
import network.getHttpFunctions
import refresh.RefreshState
import refresh.rememberRefreshLayoutState
import theme.accentColor
import theme.bodyTextSize
import theme.cardBackground
import theme.largeRoundedShape
import theme.roundedShape
import theme.textColor
import theme.titleTextSize
import tools.Dialogs
import tools.handleError
import tools.logError
import tools.showComposeDialog
import ui.VerticalRefreshLayout
import ui.navigationBarPadding
import ui.statusBarPadding
import utils.await
import utils.awaitCompletion
import widget.HeightSpacer
import word.WordDetailContent
import java.io.File

/**
 * 收藏单词
 */
class CollectedWordA : BaseComposeActivity() {
    /**
     * Zero-based page that loadCollectedWords requests. The value 0 tells it to replace the list
     * rather than append. Only the refresh and load-more handlers change it, and they do so just
     * before each load.
     */
    var pageIndex = 0
    /**
     * Snapshot list that backs the grid. loadCollectedWords only appends ids that are not already
     * present, so a page that overlaps earlier results adds no duplicates.
     */
    val collectedWords = mutableStateListOf<ViewWordBean>()

    /**
     * Returning false hides the base activity's top bar; the back button and title are drawn
     * inside ComposeContent instead.
     */
    override fun showsTopBar(): Boolean {
        return false
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The first load runs with pageIndex still at its initial 0. The finally block dismisses
        // the loading indicator even when the request throws.
        launchCoroutine {
            try {
                showLoading()
                this@CollectedWordA.loadCollectedWords()
            } finally {
                dismissLoading()
            }
        }
    }

    /**
     * The request is awaited before anything is cleared. So if a refresh fails, the words already
     * on screen stay as they were, and the exception propagates to the caller's handler.
     */
    private suspend fun loadCollectedWords() {
        // 加载用户收藏的单词列表
        val list = getHttpFunctions().words_getCollectWords(this.pageIndex).await().map {
            // Every word returned by the collect list starts with isSelect true. collect later
            // reads this flag to decide whether to cancel or to collect.
            it.toViewWordBean().apply {
                isSelect = true
            }
        }
        if (this.pageIndex == 0) {
            // 第一页，说明是刷新，清理掉数据
            this.collectedWords.clear()
        }

        // Each incoming word is checked with a linear search over the current list. For example,
        // with ids [1, 2] shown and a page of [2, 3], only 3 is appended.
        list.forEach {
            if (this.collectedWords.find { bean ->
                    bean.id == it.id
                } == null) {
                this.collectedWords.add(it)
            }
        }
    }

    /**
     * A word without an id returns without sending a request. The flag is flipped only after the
     * awaited call returns, so if that call throws, isSelect keeps its old value. Cancelling does
     * not remove the word from collectedWords; only its flag, and so its icon, changes.
     */
    fun collect(wordBean: ViewWordBean) {
        val id = wordBean.id ?: return
        launchCoroutine {
            if (wordBean.isSelect) {
                getHttpFunctions().words_cancelCollectWord(id).awaitCompletion()
            } else {
                getHttpFunctions().words_collectWord(id).awaitCompletion()
            }
            wordBean.isSelect = !wordBean.isSelect
        }
    }

    private fun showDetails(word: ViewWordBean) {
        Dialogs.showComposeDialog(this) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .background(Color.White, roundedShape),
            ) {
                // The detail view receives the same collect function used by the grid icon.
                // Toggling from either place goes through one request path and updates the same
                // bean's flag.
                WordDetailContent(word, this@CollectedWordA::collect)
                FloatingActionButton(
                    onClick = {
                        word.word?.let { text ->
                            launchIO {
                                // 本地没有缓存的发音文件时先下载
                                val file = File(audioDir() + "/words", "_${text}.mp3")
                                if (!file.exists()) {
                                    try {
                                        // The downloaded bytes are written straight to the cache
                                        // file. This happens inside launchIO, so the network call
                                        // and file write stay off the click handler.
                                        getHttpFunctions().words_getWordAudio(text).let {
                                            file.writeBytes(it)
                                        }
                                    } catch (e: Exception) {
                                        // On a download failure, the error goes to handleError,
                                        // and stopCoroutine is called before the playback line
                                        // below.
                                        e.handleError()
                                        stopCoroutine()
                                    }
                                }
                                // Plays whichever file exists at this point, either the cached one
                                // or the one just written.
                                AudioPlayer.create(file).play()
                            }
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp).size(30.dp),
                    backgroundColor = accentColor,
                ) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null)
                }
            }
        }
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        // The vertical gradient is painted first. The bg image is then stretched over the whole
        // screen with FillBounds on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFF45C3F6),
                            Color(0xFFB5E9FF),
                        )
                    )
                )
        ) {
            Image(
                painter = VipImages.bg(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .statusBarPadding(8.dp)
                    .navigationBarPadding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // 返回按钮
                    Image(
                        painter = VipImages.back(),
                        contentDescription = "back",
                        modifier = Modifier.clickable {
                            // Closes the activity; this screen has no other exit control.
                            finish()
                        }.size(24.dp).align(Alignment.CenterStart),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                    Text(
                        text = "收藏的单词",
                        color = Color.White,
                        fontSize = titleTextSize,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                VerticalRefreshLayout(
                    rememberRefreshLayoutState {
                        // Pull-to-refresh sets pageIndex to 0, so loadCollectedWords clears and
                        // reloads the first page. The refresh indicator is stopped in finally
                        // whether the load succeeds or throws.
                        launchCoroutine {
                            try {
                                this@CollectedWordA.pageIndex = 0
                                this@CollectedWordA.loadCollectedWords()
                            } finally {
                                setRefreshState(RefreshState.Stop)
                            }
                        }
                    },
                    rememberRefreshLayoutState {
                        launchCoroutine {
                            try {
                                // pageIndex is increased before the load and goes back if it
                                // fails, so the next load-more asks for the same page again.
                                this@CollectedWordA.pageIndex++
                                this@CollectedWordA.loadCollectedWords()
                            } catch (e: Exception) {
                                this@CollectedWordA.pageIndex--
                                throw e
                            } finally {
                                // Stops the load-more indicator even when the exception above is
                                // rethrown.
                                setRefreshState(RefreshState.Stop)
                            }
                        }
                    },
                    Modifier
                        .padding(top = 24.dp)
                        .fillMaxSize()
                        .border(2.dp, Color.White, largeRoundedShape)
                        .background(Color(0xCCFFFFFF), largeRoundedShape)
                        .padding(start = 20.dp, end = 5.dp),
                ) {
                    // 瀑布流部分
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 0.dp, top = 7.dp, end = 0.dp, bottom = 10.dp)
                    ) {
                        // Items are read from collectedWords by index, and each is keyed by its
                        // id, falling back to 0 when the id is null. Keys keep each item's
                        // remembered click times attached to its word when earlier entries change.
                        items(this@CollectedWordA.collectedWords.size,
                            key = {
                                this@CollectedWordA.collectedWords[it].id ?: 0
                            }) { index ->
                            Item(this@CollectedWordA.collectedWords[index])
                        }
                    }
                }
            }
        }
    }

    /**
     * One grid cell: a clickable card with the collect icon overlaid at the top end. The card's
     * top and end padding leaves room so the icon sits over its corner.
     */
    @Composable
    private fun LazyStaggeredGridItemScope.Item(word: ViewWordBean) {
        Box(
            modifier = Modifier
                .padding(end = 5.dp, bottom = 7.dp)
                .fillMaxWidth()
        ) {
            // 两次点击间隔小于500毫秒时忽略
            val detailsLastClickTime = remember { mutableStateOf(0L) }
            Column(
                modifier = Modifier
                    .padding(top = 8.dp, end = 10.dp)
                    .fillMaxWidth()
                    .border(3.dp, Color.White, roundedShape)
                    .background(cardBackground, roundedShape)
                    .clip(roundedShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                    ) {
                        val now = System.currentTimeMillis()
                        // With a last click at 1000, a tap at 1400 gives 900, which is less than
                        // 1000, so it is ignored. A tap at 1500 gives 1000 and is accepted. The
                        // initial 0 lets the first tap through.
                        if (now - 500 >= detailsLastClickTime.value) {
                            try {
                                this@CollectedWordA.showDetails(word)
                            } catch (e: Throwable) {
                                e.logError()
                                // Debug builds rethrow the error; other builds only log it.
                                if (isDebug) throw e
                            }
                            // The timestamp is updated even when showDetails threw and was only
                            // logged, so a failed tap also starts a new 500 ms window.
                            detailsLastClickTime.value = now
                        }
                    }
                    .padding(9.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = word.word ?: "",
                    color = textColor,
                    fontSize = bodyTextSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // Only the first translation is shown, with part and translate joined and nulls
                // treated as empty. A null or empty list shows neither the spacer nor the text.
                word.translates?.getOrNull(0)?.let {
                    HeightSpacer(4)
                    Text(
                        text = (it.part ?: "") + (it.translate ?: ""),
                        color = textColor,
                        fontSize = bodyTextSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
            // This timer is separate from the card's, so a tap on the icon and a tap on the card
            // are debounced independently.
            val collectLastClickTime = remember { mutableStateOf(0L) }
            // The icon reflects isSelect, which collect flips after its request completes.
            Image(
                painter = if (word.isSelect) VipImages.collected() else VipImages.uncollected(),
                contentDescription = "collect",
                modifier = Modifier.align(Alignment.TopEnd).size(24.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    val now = System.currentTimeMillis()
                    // Uses the same 500 ms comparison as the card. The timestamp below is also
                    // updated if collect throws in a non-debug build.
                    if (now - 500 >= collectLastClickTime.value) {
                        try {
                            this@CollectedWordA.collect(word)
                        } catch (e: Throwable) {
                            e.logError()
                            if (isDebug) throw e
                        }
                        collectLastClickTime.value = now
                    }
                },
            )
        }
    }

}
