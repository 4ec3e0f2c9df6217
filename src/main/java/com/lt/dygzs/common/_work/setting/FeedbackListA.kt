/*
 * A chat-style feedback screen that lists the user's feedback messages and replies and has an
 * input bar for sending new ones. The messages live in a snapshot state list that loadFeedbacks
 * fills in a launched coroutine by clearing it and adding the fetched data, and Compose redraws
 * Content whenever that list changes. The intent extra "isService" picks the service or the
 * regular wording for the title, the empty hint and the input placeholder. initContent starts a
 * polling loop and also calls loadFeedbacks directly. Sending goes through the view model, and its
 * callback clears the input and reloads the list.
 */
package com.lt.dygzs.common._work.setting

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.FeedbackInfoBean
import coroutine.launch
import ext.awaitSilently
import ext.awaitWithLoading
import ext.rememberUrlPainter
import ext.throttleClickable
import ext.unsafeLazy
import kotlinx.coroutines.delay
import net.api
import preview.ImagePreview
import res.Strings
import space.widthSpacer
import style.collectAsMutableState
import style.contentTextSize
import style.pageBackground
import style.systemBubbleColor
import style.systemTextColor
import style.userTextColor
import theme.AppTheme
import util.KeyboardUtils
import viewmodel.FeedbackListViewModel
import widget.ActionButton
import widget.BottomSpacer
import widget.EmptyView
import widget.InputField
import widget.TitleBar

//意见反馈
class FeedbackListA : BaseComposeActivity() {
    private val viewModel by vm<FeedbackListViewModel>()
    /**
     * Read lazily from the intent on first access, and false when the extra is absent.
     */
    private val isServiceMode: Boolean by unsafeLazy { intent.getBooleanExtra("isService", false) }
    /**
     * A state list, so clearing and refilling it in loadFeedbacks is enough to recompose Content.
     */
    private val feedbacks = mutableStateListOf<FeedbackInfoBean>()

    @Composable
    private fun ColumnScope.Content() {
        // An empty list, including the state before the first fetch returns, shows the empty hint
        // instead of the list.
        if (feedbacks.isEmpty()) {
            // weight(1f) lets this area take all height left in the column above Bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(pageBackground)
            ) {
                EmptyView(
                    res = when (isServiceMode) {
                        true -> Strings.serviceEmptyHint
                        false -> Strings.emptyHint
                    },
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(pageBackground)
            ) {
                // Each item is keyed by its id, so rows keep their identity when the list is
                // refilled, and a null id falls back to key 0.
                items(
                    count = feedbacks.size,
                    key = { index ->
                        feedbacks[index].id ?: 0
                    })
                { index ->
                    val item = feedbacks[index]
                    // An isSolve value of 3 is drawn as a right-aligned system bubble, and any
                    // other value as a left-aligned user bubble.
                    when (item.isSolve) {
                        3 -> {
                            SystemItem(item)
                        }

                        else -> {
                            UserItem(item)
                        }
                    }

                }
                // Adds 10dp of space after the last message so it doesn't touch the input bar.
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }

    @Composable
    private fun Bottom() {
        // The input's text is read from and written to this state, and the send button's enabled
        // flag is derived from it.
        val text = collectAsMutableState(viewModel.inputText)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            InputField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                placeholder = when (isServiceMode) {
                    true -> Strings.serviceInputHint
                    false -> Strings.inputHint
                },
            )
            8.widthSpacer()
            // Enabled only when the text is non-empty, so an empty message can't be sent from
            // here.
            ActionButton(
                text = Strings.send,
                onClick = {
                    //发送反馈消息
                    KeyboardUtils.hide()
                    viewModel.sendFeedback {
                        // This runs in the callback passed to sendFeedback. It empties the input
                        // and refetches so the new message appears in the list.
                        viewModel.inputText.value = ""
                        loadFeedbacks()
                    }
                },
                modifier = Modifier.fillMaxHeight(),
                enable = text.value.length > 0,
            )
        }
        BottomSpacer()
    }

    @Composable
    private fun SystemItem(item: FeedbackInfoBean) {
        // The full-width outer box with CenterEnd pushes the bubble to the right edge. The 40dp
        // start padding keeps a gap on the left, and the top-end corner is left square as the
        // bubble's tail.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 40.dp, top = 20.dp, end = 10.dp)
                    .background(
                        systemBubbleColor,
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            bottomStart = 8.dp,
                            bottomEnd = 8.dp
                        )
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = item.content ?: "",
                    color = systemTextColor,
                    fontSize = contentTextSize,
                )
            }
        }
    }


    @Composable
    private fun UserItem(item: FeedbackInfoBean) {
        // The user bubble sits on the left with a 40dp gap on the right and a square top-start
        // corner. Its background is black in dark theme and white otherwise.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 20.dp, end = 40.dp)
                .background(
                    when (AppTheme.isDark) {
                        true -> Color.Black
                        false -> Color.White
                    },
                    shape = RoundedCornerShape(
                        topEnd = 8.dp,
                        bottomStart = 8.dp,
                        bottomEnd = 8.dp
                    )
                )
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.content ?: "",
                color = userTextColor,
                fontSize = contentTextSize,
            )
            // The thumbnail row is added only when the message has at least one image URL.
            if (!item.urls.isNullOrEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each URL becomes a 62dp cropped thumbnail. A tap, throttled with 500, opens
                    // the preview on the whole URL list at that image's index.
                    item.urls?.forEachIndexed { index, s ->
                        Image(
                            painter = s.rememberUrlPainter(),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(62.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .throttleClickable(500) {
                                    ImagePreview.show(index, item.urls!!)
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

        }
    }

    /**
     * Decides whether loadFeedbacks shows a loading indicator. Only fetches that start while it is
     * still true do so, and it turns false once a fetch has filled the list.
     */
    private var firstLoad = true

    @Composable
    override fun ColumnScope.ComposeContent() {
        // The column is ordered as title, then the weighted message area, then the input bar, so
        // the list fills the space between the other two.
        TitleBar(
            this@FeedbackListA,
            title = when (isServiceMode) {
                true -> Strings.serviceTitle
                false -> Strings.title
            }
        )
        Content()
        Bottom()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        launch {
            // Polls up to 1000 times, with a 10,000 ms delay after each load. The first iteration
            // loads before any delay, and 1000 × 10 s adds up to about 2.8 hours of refreshing.
            repeat(1000){
                loadFeedbacks()
                delay(10000)
            }
        }
        loadFeedbacks()
    }

    private fun loadFeedbacks() {
        launch {
            // The fetch is started first and only awaited on the next line, where the loading
            // style is chosen.
            val m = api().feedback_getMyFeedbacks(0)
            // The first fetch waits with a loading indicator. Later ones, such as the polling and
            // post-send reloads, wait silently so the screen doesn't flash.
            val data = if (!firstLoad) m.awaitSilently() else m.awaitWithLoading()
            // Clearing and then adding replaces the whole list with the server's current data, so
            // nothing is merged or duplicated.
            feedbacks.clear()
            feedbacks.addAll(data)
            firstLoad = false
        }

    }

}
