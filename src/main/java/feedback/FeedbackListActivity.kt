/*
 * Shows the server's feedback entries as a chat-style list and lets the user send text or picked
 * images. dispatchCreate starts a polling coroutine and registers an Enter-key handler. That
 * handler, the send button and the image button all call viewModel.submit with isService, and the
 * callback they pass clears the draft and reloads the list. loadList launches LoadFeedbackList,
 * which replaces feedbackList in place. The Compose UI reads feedbackList and
 * viewModel.contentState, so changes to either recompose the list or the bottom bar.
 */
package feedback

import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.compose.theme.AppTypography
import app.compose.theme.borderColor
import app.compose.theme.contentTextColor
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.getSecondaryColor
import app.compose.theme.rememberAsMutableState
import app.config.SubModuleConfigHolder
import app.config.isDesktop
import app.audio.ImagePreviewer
import app.audio.requestGalleryPermission
import app.retry.rememberPainter
import app.retry.requestData
import active.showLoading
import active.hideLoading
import app.net.ApiClient
import app.time.Clock
import keyevent.KeyEventData
import ui.compose.WidthSpacer
import ui.compose.MTextField
import ui.compose.TextButton
import ui.compose.emptyView
import ui.compose.TitleView
import ui.compose.TooltipWithText
import androidx.compose.foundation.layout.navigationBarsPadding
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.FeedbackInfoBean
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.KeyboardUtil
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.LocalIndication
import kotlinx.coroutines.delay

/**
 * 通用反馈列表Activity，用于显示用户的反馈记录和服务端的反馈列表，并提供发送新反馈的功能。
 */
class FeedbackListActivity : BaseComposeActivity() {
    /**
     * Built on first access by ViewModelProvider2 with no factory, so newViewModel creates it, and
     * a ClearCallbackAction calling destroy() is added to this activity's cleanup actions.
     */
    val viewModel: FeedbackViewModel by lazy(ViewModelProvider2(viewModelProvider = null, activity = this))
    /**
     * Stays true until a load finishes without throwing, because a failed request skips the reset
     * after the finally block and the next load shows the mask again.
     */
    private var firstLoad = true

    // 反馈列表数据
    val feedbackList = mutableStateListOf<FeedbackInfoBean>()

    /**
     * Read once from the "isService" intent extra, defaulting to false; it picks the strings shown
     * and is passed to every submit call.
     */
    private val serviceFlag: Boolean by lazy {
        getIntent().getBoolean("isService", false)
    }

    private val isService get() = serviceFlag

    override fun dispatchCreate() {
        super.dispatchCreate()
        // 定时刷新列表
        launchInScope {
            // Each iteration launches a reload and then waits 5000, so polling stops after 1000
            // rounds; loadList does not wait for the request, so slow requests can overlap.
            repeat(1000) {
                loadList()
                delay(5000)
            }
        }
        // Together with the first polling iteration, this starts two loads right away, and both
        // can see firstLoad as true.
        loadList()
        //监听键盘事件，当用户按下回车键发送消息
        addPendingData(
            KeyEventData(Key.Enter) {
                // Nothing is sent while the message is empty.
                if (viewModel.contentState.value.isEmpty()) {
                    // Returns from the key lambda only, so an empty draft sends nothing, just as
                    // the send button is disabled for an empty msg.
                    return@KeyEventData
                }
                KeyboardUtil.hideKeyboardForTopActivity()
                // The callback given to submit resets the draft to "" and reloads so the new entry
                // appears.
                viewModel.submit(isService) {
                    viewModel.contentState.value = ""
                    loadList()
                }
            }
        )
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // isService decides between the service header and the feedback-record label.
        val headerText = if (isService) LocalizedStrings.current.serviceHeaderText else LocalizedStrings.current.feedbackRecordLabel
        TitleView(headerText)
        // 顶部消息列表
        drawContent()
        // 底部输入区域
        drawBottomBar()
    }

    /**
     * 加载消息列表
     */
    private fun loadList() {
        // Runs the load as a separate coroutine in the activity scope, so callers return at once.
        launchInScope {
            LoadFeedbackList()
        }
    }

    /**
     * 加载消息列表
     */
    private suspend fun LoadFeedbackList() {
        // Captured before any suspension so that hideLoading in finally pairs with this call's own
        // showLoading, even if another load resets firstLoad meanwhile.
        val needMask = firstLoad
        try {
            if (needMask) {
                showLoading()
            }
            // If the request or requestData throws, the list keeps its old contents and the mask
            // is still hidden.
            val call = ApiClient.api.getMediaDetail(0)
            val result = call.requestData()
            // Clearing and then adding replaces the whole list, so entries the server no longer
            // returns disappear.
            feedbackList.run {
                clear()
                addAll(result)
            }
        } finally {
            if (needMask) {
                hideLoading()
            }
        }
        firstLoad = false
    }

    @Composable
    private fun LazyItemScope.FeedbackItem(index: Int) {
        // The index comes from the LazyColumn items range, so it is within feedbackList.size for
        // that composition.
        val item = feedbackList[index]
        // An isSolve value of 3 selects the right-aligned system bubble; any other value uses the
        // user bubble.
        if (item.isSolve == 3) {
            showSystemItem(item)// 系统消息
        } else {
            showUserItem(item)
        }
    }

    /**
     * 显示系统消息的布局样式
     */
    @Composable
    private fun showSystemItem(item: FeedbackInfoBean) {
        // CenterEnd pushes the bubble to the right edge, the 40 dp start padding keeps it off the
        // left, and the corner shape squares only its top-right corner.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            Box(
                modifier = Modifier
                    .padding(start = 40.dp, top = 20.dp, end = 10.dp)
                      .background(getSecondaryColor(), RoundedCornerShape(8.dp, 0.dp, 8.dp, 8.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A null content is shown as an empty string.
                Text(
                    text = item.content ?: "",
                    color = getOnPrimaryColor(),
                    fontSize = AppTypography.textSizeMd
                )
            }
        }
    }

    /**
     * 显示用户消息的布局样式
     */
    @Composable
    private fun showUserItem(item: FeedbackInfoBean) {
        // Mirrors the system bubble: aligned left, with a 40 dp end margin and a square top-left
        // corner.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 20.dp, end = 40.dp)
                .background(Color.White, RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Skipping null or empty text keeps image-only entries from showing a blank line.
            if (!item.content.isNullOrEmpty()) {
                Text(
                    text = item.content ?: "",
                    color = contentTextColor,
                    fontSize = AppTypography.textSizeMd
                )
            }
            // The thumbnail row is built only when urls is non-empty, which the !! in the click
            // handler relies on.
            if (!item.urls.isNullOrEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    item.urls?.forEachIndexed { index, imageUrl ->
                        val imagePainter = rememberPainter(imageUrl)
                        // Each thumbnail remembers its own last accepted click time, so the
                        // debounce is per image.
                        var lastClickTime by remember { mutableStateOf(0L) }

                        Image(
                            painter = imagePainter,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(62.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = LocalIndication.current
                                ) {
                                        // Debounce: with lastClickTime 1000, a click at 1300 is
                                        // ignored and a click at 1500 passes, since 1500 - 500 >=
                                        // 1000.
                                        val now = Clock.now()
                                        if (now - 500 >= lastClickTime) {
                                            ActionGuard {
                                                // The tapped index tells the previewer which of the
                                                // entry's images to open first.
                                                ImagePreviewer.previewImages(index, item.urls!!)
                                            }
                                            // Updated only when a click is accepted, so ignored
                                            // clicks do not push back the next allowed one.
                                            lastClickTime = now
                                        }
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }

    /**
     * 绘制底部输入区域
     */
    @Composable
    private fun drawBottomBar() {
        // Binds the field to viewModel.contentState, which the Enter handler and the submit
        // callbacks read and reset.
        var msg by viewModel.contentState.rememberAsMutableState()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the field all the width left after the picture button and send
            // button.
            MTextField(
                value = msg,
                onValueChange = { msg = it },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                placeholder = if (isService) LocalizedStrings.current.serviceInputHint else LocalizedStrings.current.inputHint,
            )
            WidthSpacer(8)

            val imagePainter = Painters.getImage()
            // The same 500 debounce as the thumbnails, here guarding the gallery picker.
            var lastClickTime by remember { mutableStateOf(0L) }
            Image(
                imagePainter, "image",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .fillMaxHeight()
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = LocalIndication.current) {
                        val now = Clock.now()
                        if (now - 500 >= lastClickTime) {
                            ActionGuard {
                                // Picked images replace viewModel.messages and are submitted at
                                // once with the current draft text; the callback then clears both
                                // and reloads.
                                requestGalleryPermission(viewModel.limit) { images ->
                                    viewModel.messages.clear()
                                    viewModel.messages.addAll(images)
                                    viewModel.submit(isService) {
                                        viewModel.messages.clear()
                                        viewModel.contentState.value = ""
                                        loadList()
                                    }
                                }
                            }
                            lastClickTime = now
                        }
                    }
            )
            WidthSpacer(8)

            // Shows the "[Enter]" hint for the key handler registered in dispatchCreate, passing
            // appInfo.isDesktop as its last argument.
            TooltipWithText(
                "[Enter]",
                Modifier
                    .height(32.dp)
                    .align(Alignment.CenterVertically),
                {},
                SubModuleConfigHolder.get().appInfo.isDesktop
            ) {
                // Enabled only while msg is non-empty, matching the Enter-key guard.
                TextButton(
                    LocalizedStrings.current.sendText,
                    {
                        // Hides the keyboard before sending, as the Enter-key path does.
                        KeyboardUtil.hideKeyboardForTopActivity()
                        viewModel.submit(isService) {
                            viewModel.contentState.value = ""
                            loadList()
                        }
                    },
                    Modifier.height(32.dp),
                    enabled = msg.isNotEmpty()
                )
            }
        }
        // An empty box padded by the navigation bar insets keeps the input row above the system
        // navigation bar.
        Box(Modifier.navigationBarsPadding())
    }

    @Composable
    private fun ColumnScope.drawContent() {
        // The empty view is also shown before the first load completes, since the list starts
        // empty.
        if(feedbackList.isEmpty()){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(borderColor)
            ) {
                emptyView(
                    if(isService) LocalizedStrings.current.serviceNoDataMessage else LocalizedStrings.current.noDataMessage,
                    "", {}
                )
            }
        }else {
            // weight(1f) lets the list fill the height between the title and the bottom bar.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(borderColor)
            ) {
                // 显示所有消息
                items(feedbackList.size, key = { feedbackList[it].id ?: 0 }, contentType = { null }) {
                    // Items are keyed by id, falling back to 0 when id is null, so Compose can
                    // keep per-item remembered state such as click times across reloads.
                    FeedbackItem(it)
                }
                // 列表末尾的附加项
                item {
                }
            }
        }
    }
}
