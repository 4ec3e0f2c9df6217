/*
 * Shows a share screen with a title, a QR code image, the share link and a short hint, all inside
 * a vertically scrolling column. Tapping the link box or the hint line copies the link to the
 * clipboard and shows a toast through copyShareUrl. Each of the two tap targets keeps its own
 * remembered timestamp, so clicks within 500 ms of that target's last handled click are ignored. A
 * failed copy is logged, and it is rethrown only when the sub-module config reports a debug build.
 */
package app.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.compose.theme.AppShapes
import app.compose.theme.accentColor
import app.compose.theme.highlightColor
import app.compose.theme.getHintColor
import app.compose.theme.AppTypography.textSizeXxxl
import app.config.SubModuleConfigHolder
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.time.Clock
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ClipboardUtil
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ToastUtils
import ui.compose.HeightSpacer as spacer
import ui.compose.Text12Plain
import ui.compose.Text16Weighted
import ui.compose.Text20Weighted
import ui.compose.BottomStatusBar
import ui.compose.TitleView

/**
 * 分享应用页
 */
class ShareAppActivity : BaseComposeActivity() {
    /**
     * The same string is copied and also drawn in the link box, so the visible link always matches
     * what lands on the clipboard.
     */
    private val shareUrl = "https://app.example/?appId=1"

    /**
     * Both click handlers call this and catch its failures. The toast text is read from
     * LocalizedStrings.current when the call runs.
     */
    fun copyShareUrl() {
        ClipboardUtil.copy(shareUrl)
        ToastUtils.showToast(LocalizedStrings.current.linkCopiedMessage)
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // The localized strings are read once per composition and shared by every label below.
        val text = LocalizedStrings.current
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            //标题
            TitleView(text.shareAppTitle)
            //所有内容
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(getHintColor())
            ) {
                spacer(4)
                // Padding comes before background, so the card colour is inset 16 dp from the
                // column edges, leaving a margin around the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .background(accentColor, AppShapes.mediumShape),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    spacer(28)
                    Text20Weighted(
                        text = text.shareQrCodeLabel
                    )
                    spacer(16)
                    Image(
                        painter = Painters.getShareCode(),
                        contentDescription = "",
                        modifier = Modifier.size(176.dp)
                    )
                    spacer(66)
                    Text20Weighted(
                        text = text.shareLinkLabel
                    )
                    spacer(16)
                    // Remembering these keeps the timestamp across recompositions. Because it
                    // starts at 0, the first click passes whenever Clock.now() is at least 500.
                    val linkInteractionSource = remember { MutableInteractionSource() }
                    val linkIndication = LocalIndication.current
                    val linkLastClickTime = remember { mutableStateOf(0L) }
                    // The first horizontal padding insets the shadow and the click area by 12 dp.
                    // The later padding indents the text a further 12 dp inside them.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(47.dp)
                            .padding(horizontal = 12.dp)
                            .shadow(1.dp, AppShapes.mediumShape)
                            .clickable(linkInteractionSource, linkIndication, true, null, null) {
                                // ignore clicks within 500 ms of the last handled one
                                val now = Clock.now()
                                // Suppose the last handled click was at 10_000. A click at 10_400
                                // gives 9_900, which is below 10_000, so it is ignored. A click at
                                // 10_500 gives 10_000, so it is handled.
                                if (now - 500 >= linkLastClickTime.value) {
                                    try {
                                        copyShareUrl()
                                    } catch (e: Throwable) {
                                        LogUtil.warnThrowable(e)
                                        // In a debug build the rethrow exits before the timestamp
                                        // update. Otherwise the failure is swallowed after
                                        // logging.
                                        if (SubModuleConfigHolder.get().appInfo.isDebug) throw e
                                    }
                                    // Outside debug builds this also runs after a failed copy, so
                                    // a failed attempt still starts a new 500 ms window.
                                    linkLastClickTime.value = now
                                }
                            }
                            .padding(horizontal = 12.dp)
                    ) {
                        Text16Weighted(
                            modifier = Modifier.align(Alignment.CenterStart),
                            text = shareUrl
                        )
                    }
                    spacer(8)
                    // This state is separate from the link box's state. Tapping the link and then
                    // the hint right away therefore copies twice.
                    val hintInteractionSource = remember { MutableInteractionSource() }
                    val hintIndication = LocalIndication.current
                    val hintLastClickTime = remember { mutableStateOf(0L) }
                    Text12Plain(
                        modifier = Modifier.clickable(hintInteractionSource, hintIndication, true, null, null) {
                            // ignore clicks within 500 ms of the last handled one
                            val now = Clock.now()
                            if (now - 500 >= hintLastClickTime.value) {
                                try {
                                    copyShareUrl()
                                } catch (e: Throwable) {
                                    LogUtil.warnThrowable(e)
                                    if (SubModuleConfigHolder.get().appInfo.isDebug) throw e
                                }
                                hintLastClickTime.value = now
                            }
                        }, text = text.copyLinkHintText
                    )
                    spacer(28)
                }
                spacer(20)
                // The alignment applies within the scrolling column and centres only this hint
                // under the card.
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = text.shareHint,
                    color = highlightColor,
                    fontSize = textSizeXxxl,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The status bar sits inside the scrolling column, so it scrolls with the content
                // instead of staying pinned.
                BottomStatusBar()
            }
        }
    }

}
