/*
 * Shows a help page of expandable question rows beneath a collapsing header. On creation, a
 * coroutine fills the observable items list from an API request, and the lazy list reads that same
 * list, so rows appear once the request returns. The chain-scrollable layout hosts two parts: a
 * header panel drawn by redColumnContent from the panel state's scroll position, and the list
 * built by buildHelpList. Tapping a row flips its isOpen flag, which drives both the arrow
 * rotation and the visibility of the answer text.
 */
package feedback

import app.i18n.LocalizedStrings
import app.i18n.Painters
import androidx.compose.ui.util.lerp
import app.tuple.SixTuple
import app.compose.theme.fontSizeBody as bodyFontSize
import app.compose.theme.getBackgroundColor
import app.compose.theme.contentTextColor as textColor
import app.compose.theme.fontSizeTitle as titleFontSize
import app.compose.theme.highlightColor as underlineColor
import ui.compose.Line
import ui.compose.TitleView
import app.config.SubModuleConfigHolder
import app.net.ApiClient
import app.retry.RequestRetry
import ui.compose.WidthSpacer as HorizontalSpacer
import ui.compose.HeightSpacer as VerticalSpacer
import app.time.Clock.currentTimeMillis
import com.lt.compose_views.chain_scrollable_component.ChainScrollableComponentState as PanelState
import com.lt.compose_views.chain_scrollable_component.ChainScrollableComponent as ScaffoldLayout
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.HelpBeanWithBuff
import com.lt.dygzs.common.model.addBuff
import com.lt.dygzs.common.utils.reportError
import kotlin.math.roundToInt

class HelpScreen : BaseComposeActivity() {

    /**
     * Snapshot state list, so clearing or adding entries recomposes the list. Each entry's key is
     * both its lazy-list key and its row title.
     */
    val items = mutableStateListOf<HelpBeanWithBuff>()
    /**
     * Full height of the header panel. It is also the list's top content padding, so the first row
     * starts below the expanded header.
     */
    private val boxHeight = 140.dp

    override fun dispatchCreate() {
        super.dispatchCreate()

        // The list is cleared before the request so earlier rows are not kept. The results are
        // added in one addAll once every entry has gone through addBuff.
        launchInScope {
            items.clear()
            val response = RequestRetry.requestDataDefault(ApiClient.api.getHomeTabs())
                .map { it.addBuff() }
            items.addAll(response)
        }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(LocalizedStrings.current.helpTitle)
        // The header panel is passed as chain content and the list as main content, and both
        // receive the same panel state.
        ScaffoldLayout(
            50.dp,
            boxHeight,
            remember { chainContentLambda() },
            Modifier.fillMaxSize()
        ) { lazyColumnContent(it) }
    }

    /**
     * Wrapped in remember at the call site, so the same lambda instance is reused across
     * recompositions.
     */
    private fun chainContentLambda(): @Composable (PanelState) -> Unit {
        return {
            redColumnContent(it)
        }
    }

    @Composable
    private fun BoxScope.lazyColumnContent(panelState: PanelState) {
        // The bottom padding equals the navigation bar inset, so the last row can scroll clear of
        // it.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = boxHeight, bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
        ) { buildHelpList(this) }
    }

    private fun buildHelpList(scope: LazyListScope) {
        with(scope) {
            // Compose lazy lists require unique keys, so two entries with the same key would fail
            // here.
            itemsIndexed(
                items = items,
                key = { _, item -> item.key }
            ) { index, helpBean ->
                val arrowRotation = animateFloatAsState(
                    targetValue = if (helpBean.isOpen) 90f else 0f
                )
                // The interaction source and the click timestamp are remembered per row, so each
                // row debounces on its own.
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                val lastClickTimeMs = remember { mutableStateOf(0L) }

                Column(
                    modifier = Modifier
                        .clickable(interactionSource, indication, true, null, null) {
                            // A tap passes only if at least 500 ms have passed since the last
                            // accepted tap, and the timestamp starts at 0, so the first tap
                            // passes. For example, after a tap accepted at 1000 ms, a tap at 1300
                            // is dropped (800 < 1000) and one at 1500 passes.
                            val nowMs = currentTimeMillis()
                            //500毫秒内的重复点击不处理
                            if (nowMs - 500 >= lastClickTimeMs.value) {
                                // A failure in the toggle is reported. In debug builds it is
                                // rethrown, which skips the timestamp update; otherwise the tap
                                // still counts as accepted.
                                try {
                                    helpBean.isOpen = !helpBean.isOpen
                                } catch (e: Throwable) {
                                    reportError(e)
                                    if (SubModuleConfigHolder.config.appInfo.isDebug) throw e
                                }
                                lastClickTimeMs.value = nowMs
                            }
                        }
                        .padding(start = 20.dp)
                        .fillMaxWidth()
                ) {
                    VerticalSpacer(14)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the title take all the width left after the arrow and
                        // the spacer.
                        Text(
                            text = helpBean.key,
                            modifier = Modifier.weight(1f),
                            color = textColor,
                            fontSize = titleFontSize,
                            fontWeight = FontWeight.Bold
                        )
                        // Turns from 0 to 90 degrees, animated through arrowRotation, while isOpen
                        // is true.
                        Image(
                            Painters.getArrowRight(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(22.dp)
                                .rotate(arrowRotation.value)
                        )
                        HorizontalSpacer(10)
                    }
                    // The answer is shown only while isOpen is true, so the same flag controls
                    // both the arrow and this text.
                    AnimatedVisibility(visible = helpBean.isOpen) {
                        Text(
                            text = helpBean.value,
                            modifier = Modifier.padding(top = 5.dp, end = 14.dp, bottom = 4.dp),
                            color = textColor,
                            fontSize = bodyFontSize
                        )
                    }
                    VerticalSpacer(13)
                    // Draws a divider under every row except the last, so a single-item list has
                    // none.
                    if (index < items.size - 1) {
                        Line()
                    }
                }
            }
        }
    }

    @Composable
    private fun redColumnContent(panelState: PanelState) {
        // The column is exactly boxHeight tall and moves vertically by the panel's scroll
        // position, rounded to whole pixels.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(boxHeight)
                .offset { IntOffset(x = 0, y = panelState.getScrollPositionValue().roundToInt()) }
                .background(getBackgroundColor()),
            verticalArrangement = Arrangement.Top
        ) {
            // Each value below is lerp(start, stop, progress), that is start + (stop - start) *
            // progress, and is recomputed whenever progress changes. At progress 0.5 this gives
            // font 30, bar 205 by 7.25, top padding 22.5, side padding 57.5 and bottom space 15.
            val progress = panelState.getScrollPositionPercentage()
            //根据折叠进度计算字号、横条尺寸和间距
            val (fontSizeNum, barWidth, barHeight, topPadding, horizontalPadding, bottomSpace) = remember(progress) {
                SixTuple(
                    lerp(40f, 20f, progress),
                    lerp(180f, 230f, progress),
                    lerp(12f, 2.5f, progress),
                    lerp(0f, 45f, progress),
                    lerp(0f, 115f, progress),
                    lerp(20f, 10f, progress)
                )
            }
            // The weighted spacer pushes the title block, the gap and the grey strip to the bottom
            // of the panel.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // The bar sits bottom-centred under the text, 2dp above the box bottom. It grows
                // from 180 by 12 dp at progress 0 to 230 by 2.5 dp at progress 1.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 2.dp)//文字底部的横条
                        .background(underlineColor)
                        .size(barWidth.dp, barHeight.dp)
                        .align(Alignment.BottomCenter)
                )
                Text(
                    text = "How can we",
                    color = textColor,
                    fontSize = fontSizeNum.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = topPadding.dp, end = horizontalPadding.dp)
                )
                // Its top stays fixed at 45dp, and only its start padding grows with progress.
                Text(
                    text = "help you?",
                    color = textColor,
                    fontSize = fontSizeNum.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = horizontalPadding.dp, top = 45.dp)
                        .align(Alignment.TopCenter)
                )
            }
            // Rounded to the Int the spacer takes, so it goes from 20 to 10 as the header
            // collapses.
            VerticalSpacer(bottomSpace.roundToInt())
            // A fixed 10dp grey strip closes the header panel above the list.
            Spacer(
                modifier = Modifier
                    .background(Color(0xFFF6F6F6))
                    .fillMaxWidth()
                    .height(10.dp)
            )
        }
    }

}
