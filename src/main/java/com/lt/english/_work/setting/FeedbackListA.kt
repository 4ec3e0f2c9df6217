/*
 * Shows the current user's feedback history as a chat-style list. When the screen starts, a
 * coroutine loads the records into an observable list. ContentCompose reads that list, so the
 * screen redraws once the data arrives. Entries whose isSolve equals 3 are drawn as right-aligned
 * system bubbles, and all other entries as left-aligned user bubbles that may carry tappable image
 * thumbnails.
 */
package com.lt.english._work.setting

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import com.lt.english.base.BaseComposeActivity
import com.lt.english.model.FeedbackInfoBean
import config.DebugConfig
import extension.await
import image.ImageUtils
import network.apiService
import theme.systemItemBackground
import theme.systemItemTextColor
import theme.userItemBackground
import theme.userItemTextColor
import util.logError
import widget.HintText
import widget.TopBar

class FeedbackListA : BaseComposeActivity() {
    /**
     * Snapshot state list, so changes made by the loading coroutine cause ContentCompose to
     * recompose.
     */
    val feedbacks = mutableStateListOf<FeedbackInfoBean>()

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        launch {
            // Clearing before addAll keeps a repeated init from stacking a second copy of the
            // records onto the list.
            feedbacks.clear()
            feedbacks.addAll(apiService.feedback_getMyFeedbacks(0).await())
        }
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        TopBar(title = "反馈记录")
        // The hint shows both while the request is still running and when it returns nothing,
        // because there is no separate loading state.
        if (feedbacks.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize()) {
                HintText("暂无反馈记录", Modifier.align(Alignment.Center))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keying rows by id ties per-row remembered state, such as the thumbnail painters
                // and tap timestamps in UserItem, to the record instead of to its position.
                items(
                    items = feedbacks,
                    key = { it.id ?: 0 },
                ) { bean ->
                    //通过bean.isSolve区分是系统还是用户
                    if (bean.isSolve == 3) {
                        //系统item
                        SystemItem(bean)
                    } else {
                        //用户item
                        UserItem(bean)
                    }
                }
                item {
                    Box(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }

    @Composable
    private fun SystemItem(bean: FeedbackInfoBean) {
        // The outer box spans the full width and aligns its child TopEnd, so the bubble hugs the
        // right edge while the 40dp start padding keeps a gap on the left.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 40.dp, top = 20.dp, end = 10.dp)
                    .background(systemItemBackground, RoundedCornerShape(8.dp, 0.dp, 8.dp, 8.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            ) {
                Text(text = bean.content ?: "", color = systemItemTextColor, fontSize = 14.sp)
            }
        }
    }

    @Composable
    private fun UserItem(bean: FeedbackInfoBean) {
        // This mirrors SystemItem: 40dp end padding and a square top-left corner make the bubble
        // lean to the left.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 20.dp, end = 40.dp)
                .background(userItemBackground, RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                .padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            Text(text = bean.content ?: "", color = userItemTextColor, fontSize = 14.sp)
            //显示图片
            if (!bean.urls.isNullOrEmpty()) {
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    bean.urls.forEachIndexed { i, url ->
                        val painter = rememberImagePainter(url)
                        var lastTime by remember {
                            mutableStateOf(0L)
                        }
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(62.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = LocalIndication.current,
                                    enabled = true
                                ) {
                                    val now = System.currentTimeMillis()
                                    //加入点击间隔检测
                                    if (now - 500 >= lastTime) {
                                        try {
                                            // The index and the whole list are passed together, so
                                            // the viewer can start at the tapped image.
                                            ImageUtils.open(i, bean.urls)
                                        } catch (e: Throwable) {
                                            logError(e)
                                            // Debug builds rethrow so the error surfaces, while
                                            // other builds only log it and keep the screen
                                            // running.
                                            if (DebugConfig.isDebug()) throw e
                                        }
                                        // This is set even when open threw, so a failed tap still
                                        // starts the 500 ms quiet window.
                                        lastTime = now
                                    }
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }

            }
        }
    }
}
