/*
 * Shows a help screen as a collapsible question-and-answer list under a header that shrinks as the
 * list scrolls. init loads key/value pairs from the API into helpItems, and the LazyColumn in
 * ContentCompose recomposes from that state list. Each HelpWrapper carries its own isOpen state,
 * which a click flips and which drives both the arrow rotation and the answer's visibility.
 * chainOffset is shared by the header height, the chain's scroll bound and the list's top padding,
 * so the first row starts just below the header.
 */
package com.lt.english._work.setting

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.compose_views.chain_scrollable_component.ChainScrollableComponent
import com.lt.compose_views.chain_scrollable_component.ChainScrollableComponentState
import com.lt.english.base.BaseComposeActivity
import com.lt.english.model.HelpWrapper
import components.HorizontalLine
import components.Toolbar
import kotlin.math.roundToInt
import network.ApiClient
import space.HorizontalSpace
import space.VerticalSpace
import theme.cardColor
import theme.headerBackground
import theme.textColor
import tuple.Tuple6
import util.await
import util.clickableNoRepeat
import util.progressValue

class HelpA : BaseComposeActivity() {
    /**
     * A snapshot state list, so clearing or appending to it from init makes the list recompose
     * without any other notification.
     */
    val helpItems = mutableStateListOf<HelpWrapper>()

    /**
     * Header height, the larger bound passed to ChainScrollableComponent and the list's top
     * padding; changing one without the others hides the first row behind the header or leaves a
     * gap.
     */
    private val chainOffset = 140.dp

    /**
     * Returns a lambda instead of being composable itself, so ContentCompose can remember one
     * instance. The whole header is shifted vertically by the chain's current scroll position
     * value, which moves it with the scroll.
     */
    private fun chainContent(): @Composable (ChainScrollableComponentState) -> Unit =
        { state: ChainScrollableComponentState ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(chainOffset)
                    .offset { IntOffset(0, state.getScrollPositionValue().roundToInt()) }
                    .background(headerBackground)
            ) {
                // Header sizes interpolated by how far the chain has been scrolled
                val percentage = state.getScrollPositionPercentage()
                // Keyed on percentage, so the six values are recomputed only when the scroll
                // percentage changes. Each call takes the percentage plus two endpoints; for
                // example, zero comes from 40f and 20f and sets the font size of both text lines.
                val (zero, zeroVisibility, firstPlayedOn, basic, aroundCircle, alpha) = remember(
                    percentage
                ) {
                    Tuple6(
                        progressValue(percentage, 40f, 20f),
                        progressValue(percentage, 180f, 230f),
                        progressValue(percentage, 12f, 2.5f),
                        progressValue(percentage, 0f, 45f),
                        progressValue(percentage, 0f, 115f),
                        progressValue(percentage, 20f, 10f)
                    )
                }

                // Takes up the free height of the fixed-height column, pushing the text box and
                // the bottom strip to its lower edge.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                {
                    // Card-coloured bar drawn first, so it sits behind the text, pinned to the
                    // bottom centre and sized by zeroVisibility by firstPlayedOn.
                    Spacer(
                        modifier = Modifier
                            .padding(bottom = 2.dp)
                            .background(cardColor)
                            .size(zeroVisibility.dp, firstPlayedOn.dp)
                            .align(Alignment.BottomCenter)
                    )
                    // Padded at the end by aroundCircle while the second line is padded at the
                    // start by the same value, so a larger aroundCircle pushes the two lines apart
                    // horizontally.
                    Text(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(
                                top = basic.dp,
                                end = aroundCircle.dp
                            ),
                        text = "How can we",
                        color = textColor,
                        fontSize = zero.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    // Fixed 45 dp top padding, while the first line's top padding follows basic.
                    Text(
                        modifier = Modifier
                            .padding(start = aroundCircle.dp, top = 45.dp)
                            .align(Alignment.TopCenter),
                        text = "help you?",
                        color = textColor,
                        fontSize = zero.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                // alpha is used as a rounded spacing height here, not as transparency.
                VerticalSpace(alpha.roundToInt())
                // Light strip that separates the header from the list below it.
                Spacer(
                    modifier = Modifier
                        .background(Color(0xFFF6F6F6))
                        .fillMaxWidth()
                        .height(10.dp)
                )
            }
        }

    /**
     * The base init runs first, and the request then runs inside ioJob.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        ioJob {
            // Clearing before adding keeps the list free of duplicates if init runs again.
            helpItems.clear()
            // await suspends until the response arrives, and each key/value pair is wrapped in a
            // HelpWrapper. Keys are also the LazyColumn item keys, which Compose requires to be
            // unique.
            helpItems += ApiClient.api.help_getHelpKV()
                .await()
                .map { HelpWrapper(it.key, it.value) }
        }
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        Toolbar(
            title = "帮助中心",
            showBottomLine = false
        )

        // Scroll bounds are 50 dp and chainOffset, and the remembered lambda keeps the same header
        // content across recompositions.
        ChainScrollableComponent(
            50.dp,
            chainOffset,
            remember { chainContent() },
            Modifier.fillMaxSize()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = chainOffset, bottom = 15.dp)
            ) {
                // Keying by item.key keeps each row's animation state attached to its item when
                // the list is refilled.
                itemsIndexed(helpItems, key = { _, item -> item.key }) { position, item ->
                    // Arrow turns when the answer is expanded
                    val rotation by animateFloatAsState(if (item.isOpen.value) 90f else 0f)
                    // The click target is the whole row, answer included, so tapping an open
                    // answer collapses it.
                    Column(
                        modifier = Modifier
                            .clickableNoRepeat(500) {
                                // isOpen is read both by the rotation animation and by
                                // AnimatedVisibility, so this one write updates both.
                                item.isOpen.value = !item.isOpen.value
                            }
                            .padding(start = 20.dp)
                            .fillMaxWidth()
                    ) {
                        VerticalSpace(14)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = item.key,
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // Arrow icon rotated by the animated angle: 0 while closed and 90
                            // while open.
                            Image(
                                painter = painterResource(id = 2131165272),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(22.dp)
                                    .rotate(rotation)
                            )
                            HorizontalSpace(10)
                        }
                        // The answer text is only composed while isOpen is true, and it animates
                        // in and out.
                        AnimatedVisibility(item.isOpen.value) {
                            Text(
                                modifier = Modifier.padding(top = 5.dp, end = 14.dp, bottom = 4.dp),
                                text = item.value,
                                color = textColor,
                                fontSize = 15.sp
                            )
                        }
                        VerticalSpace(13)
                        // Dividers go under every row except the last, so a list with a single
                        // item shows none.
                        if (position < helpItems.size - 1) {
                            HorizontalLine()
                        }
                    }
                }
            }
        }
    }
}
