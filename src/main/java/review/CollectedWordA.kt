/*
 * Shows the user's collected words as a paged two-column grid and opens a vertical pager dialog
 * with details for a tapped word. All load paths call loadWords, which fetches the page named by
 * pageIndex and writes the results into the shared words list. The grid, the dialog pager and
 * loadWords all read that same list, so a page loaded from either screen appears in both.
 * Pull-down reloads from page zero, while pull-up in the grid and the dialog each advance
 * pageIndex and roll it back if the load fails. The star icon and the detail page both call
 * collect, which sends a request and then flips isSelect.
 */
package review

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.audio.AudioPlayerFactory
import com.lt.compose_views.compose_pager.ComposePager
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.ViewWordBean
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.reportError
import com.lt.dygzs.common.utils.showComposeDialog
import app.config.StoragePaths.internalFilesDir as filesDirPath
import app.coroutine.cancelCurrentJob as cancelAndStop
import app.retry.requestData
import app.retry.awaitResult
import app.retry.throttleClick
import ui.compose.verticalRefreshLayout as VerticalRefreshableLayout
import ui.compose.bottomStatusBarPadding as navigationBarPadding
import ui.compose.topStatusBarPadding as statusBarPadding
import app.net.ApiClient
import app.refresh.RefreshState as RefreshContentStateEnum
import app.refresh.RefreshLayout
import app.refresh.rememberRefreshLayoutState
import app.i18n.Painters as Images
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.studyview.WordInfo as StudyWordPage
import app.compose.theme.pageBackgroundColor as itemBackgroundColor
import app.compose.theme.AppShapes.mediumShape as itemShape
import app.compose.theme.AppShapes.xxLargeShape as listShape
import app.compose.theme.AppTypography.textSizeXxl as textSizeL
import app.compose.theme.AppTypography.textSizeS
import app.compose.theme.contentTextColor as wordTextColor
import app.util.ComposePosition
import ui.compose.HeightSpacer as VerticalSpacer
import java.io.File

/**
 * 收藏单词查看页面
 */
class CollectedWordA : BaseComposeActivity() {

    /**
     * Snapshot-state list read by both the grid and the dialog pager, so any add or clear here
     * recomposes both; loadWords is its only writer.
     */
    private val words = mutableStateListOf<ViewWordBean>()
    /**
     * Zero-based page number sent to getMemberList; the value 0 also tells loadWords to replace
     * the list instead of appending to it.
     */
    var pageIndex = 0

    @Composable
    override fun ColumnScope.renderContent() {
        // The gradient is drawn behind the full-size background image, so it shows through
        // wherever that image is transparent.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF45C3F6), Color(0xFFB5E9FF)))),
        ) {
            Image(
                Images.getBg(),
                "",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // Holds the header and the list, inset 20dp at the sides and padded clear of the
            // status bar and navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .statusBarPadding(8.dp)
                    .navigationBarPadding(16.dp),
            ) {
                // The back arrow and the title share one Box, so the title stays centred on the
                // full width whatever the arrow's size.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        Images.getBack(),
                        "back",
                        Modifier
                            .clickable { exitWithAnimation() }
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                    Text(
                        LocalizedStrings.collectedWords,
                        Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = textSizeL,
                    )
                }
                // 下拉刷新从第一页重新加载，上拉加载下一页
                VerticalRefreshableLayout(
                    rememberRefreshLayoutState {
                        // Resetting to 0 makes loadWords clear the list before adding the new
                        // first page; finally stops the indicator even when the request throws.
                        launchInScope {
                            try {
                                pageIndex = 0
                                loadWords()
                            } finally {
                                setRefreshState(RefreshContentStateEnum.Stop)
                            }
                        }
                    },
                    rememberRefreshLayoutState {
                        launchInScope {
                            try {
                                // pageIndex is advanced before the request and is rolled back
                                // if loadWords throws, so a failed load-more retries that page on
                                // the next attempt.
                                pageIndex++
                                loadWords()
                            } catch (e: Exception) {
                                // Example: on page 2, a pull-up makes it 3; if the request fails
                                // it returns to 2, so the next pull asks for page 3 again.
                                pageIndex--
                                throw e
                            } finally {
                                setRefreshState(RefreshContentStateEnum.Stop)
                            }
                        }
                    },
                    Modifier
                        .padding(top = 24.dp)
                        .fillMaxSize()
                        .border(2.dp, Color.White, listShape)
                        .background(Color(0xCCFFFFFF), listShape)
                        .padding(start = 20.dp, end = 5.dp),
                ) {
                    // Two fixed columns; each card's height follows its text, so the columns fill
                    // unevenly.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(top = 7.dp, bottom = 10.dp),
                    ) {
                        // Null ids map to key 0. loadWords keeps at most one null-id word, because
                        // null == null counts as already present.
                        items(words, key = { it.id ?: 0 }) { bean ->
                            Item(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * First load at creation uses the initial pageIndex of 0; the message shown before the request
     * is dismissed in finally, on success or failure.
     */
    override fun dispatchCreate() {
        super.dispatchCreate()
        launchInScope {
            try {
                showMessage(null)
                loadWords()
            } finally {
                dismissMessage()
            }
        }
    }

    /**
     * 加载单词
     */
    private suspend fun loadWords() {
        // Results are gathered here first, so if requestData throws, words has not been cleared or
        // changed.
        val wordList = mutableListOf<ViewWordBean>()

        // Each fetched item is converted with toViewWordBean before it is marked as collected.
        ApiClient.api.getMemberList(pageIndex).requestData().forEach {
            val wordBean = it.toViewWordBean()
            // 默认是收藏状态
            wordBean.isSelect = true
            wordList.add(wordBean)
        }

        // The clear runs only after the request has returned, so a failed refresh leaves the old
        // list on screen.
        if (pageIndex == 0) {
            words.clear()
        }

        // 跳过已在列表中的单词
        wordList.forEach { bean ->
            if (!words.any { bean.id == it.id }) {
                // Appends only unseen ids, a linear scan per bean; example: with ids 1,2 already
                // listed and a page returning 2,3, only 3 is added.
                words.add(bean)
            }
        }
    }

    /**
     * One grid card: a bordered word box with a star icon placed over its top-right corner.
     */
    @Composable
    private fun LazyStaggeredGridItemScope.Item(bean: ViewWordBean) {
        Box(
            modifier = Modifier
                .padding(end = 5.dp, bottom = 7.dp)
                .fillMaxWidth(),
        ) {
            // The top and end padding leave room for the 24dp star that overlaps the corner. The
            // border is drawn before the clip, and the click goes through throttleClick before it
            // opens the detail dialog.
            Column(
                modifier = Modifier
                    .padding(top = 8.dp, end = 10.dp)
                    .fillMaxWidth()
                    .border(3.dp, Color.White, itemShape)
                    .background(itemBackgroundColor, itemShape)
                    .clip(itemShape)
                    .throttleClick { showDetails(bean) }
                    .padding(all = 9.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // 单词
                Text(
                    text = bean.word.orEmpty(),
                    color = wordTextColor,
                    fontSize = textSizeS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // Only the first translation is shown; part and translate are joined with no
                // separator, and the spacer appears only when a translation exists.
                bean.translates?.getOrNull(0)?.let {
                    VerticalSpacer(4)
                    Text(
                        text = it.part.orEmpty() + it.translate.orEmpty(),
                        color = wordTextColor,
                        fontSize = textSizeS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }

            // The icon follows bean.isSelect, so it redraws when collect flips that flag.
            Image(
                if (bean.isSelect) Images.getCollectSelect() else Images.getCollect(),
                "collect",
                Modifier
                    .align(alignment = Alignment.TopEnd)
                    .size(24.dp)
                    .throttleClick {
                        collect(bean)
                    },
            )
        }
    }

    /**
     * 收藏/取消收藏单词
     */
    fun collect(wordBean: ViewWordBean) {
        // A word without an id sends no request and keeps its state.
        val id = wordBean.id ?: return
        // 发起网络收藏/取消收藏 操作
        launchInScope {
            // An unselected word sends one request and a selected word sends the other; the flip
            // below runs only after awaitResult has returned.
            if (!wordBean.isSelect) {
                ApiClient.api.getCommunityInfo(id).awaitResult()
            } else {
                ApiClient.api.getTopicComments(id).awaitResult()
            }
            // isSelect is Compose state, so the star redraws with the change.
            wordBean.isSelect = !wordBean.isSelect
        }
    }

    /**
     * 显示单词详情
     */
    private fun showDetails(bean: ViewWordBean) {
        // Each dialog opening creates a fresh pager state that starts at the tapped word's
        // position in words.
        val pagerState = ComposePagerState()
        pagerState.setPageIndex(words.indexOf(bean))

        DialogHelper.showComposeDialog(this) {
            // Load-more inside the dialog changes the same pageIndex as the grid, using the same
            // roll-back-on-failure step, so both screens stay on one page sequence.
            val refreshState = rememberRefreshLayoutState {
                launchInScope {
                    pageIndex++
                    try {
                        loadWords()
                    } catch (e: Exception) {
                        pageIndex--
                        throw e
                    } finally {
                        setRefreshState(RefreshContentStateEnum.Stop)
                    }
                }
            }
            // 翻到最后一页时才允许加载下一页
            RefreshLayout.show(
                refreshContent = { CircularProgressIndicator() },
                refreshLayoutState = refreshState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .padding(horizontal = 40.dp)
                    .background(Color.White, itemShape),
                dragPosition = ComposePosition.Bottom,
                showArrow = pagerState.getCurrSelectIndex() == words.size - 1,
            ) {
                // pageCount reads words.size, so words loaded from this dialog become new pages
                // without reopening it.
                ComposePager(
                    pageCount = words.size,
                    modifier = Modifier.fillMaxSize(),
                    composePagerState = pagerState,
                    orientation = Orientation.Vertical,
                    pagerKey = { words[it].id ?: 0 },
                ) {
                    // The pager's content scope supplies index, the page currently being composed.
                    Box(modifier = Modifier.align(Alignment.Center)) {
                        // The bean is read from the shared list, so collect updates the same
                        // object that the grid card draws.
                        val pageBean = words[index]
                        // collect is passed in, so a toggle from the detail page also flips the
                        // star on the grid card behind the dialog.
                        StudyWordPage(pageBean, ::collect)

                        FloatingActionButton(
                            onClick = {
                                val word = pageBean.word ?: return@FloatingActionButton
                                // 播放音频，本地没有缓存时先下载
                                launchInScope {
                                    // Audio is cached per word under the words directory of the
                                    // internal files path, as "_<word>.mp3".
                                    val audioFile = File(filesDirPath + "/words", "_$word.mp3")
                                    // The download runs only when no cached file exists; on later
                                    // taps the file is played straight from disk.
                                    if (!audioFile.exists()) {
                                        try {
                                            // The download returns the whole audio body as bytes,
                                            // and those bytes are written straight into the cache
                                            // file.
                                            val content = ApiClient.api.words_getWordAudio(word)
                                            // A failed write is caught below and stops playback.
                                            audioFile.parentFile?.mkdirs()
                                            audioFile.writeBytes(content)
                                        } catch (e: Exception) {
                                            // Any failure from the download, mkdirs or write is
                                            // reported before the coroutine is stopped.
                                            e.reportError()
                                            // Cancelling here ends the coroutine, so playback is
                                            // never attempted without a cached file.
                                            cancelAndStop()
                                        }
                                    }
                                    // Suspends until the player created for the cached file has
                                    // finished.
                                    AudioPlayerFactory.createPlayer(audioFile).await()
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(10.dp)
                                .size(30.dp),
                            backgroundColor = Color.White,
                        ) {
                            // The icon content comes from a shared lambda in
                            // CollectedWordASingletons.
                            CollectedWordASingletons.audioIconLambda()
                        }
                    }
                }
            }
        }
    }
}
