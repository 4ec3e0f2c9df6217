/*
 * Shows a help screen: a title bar, a header that reshapes as the list scrolls, and a list of
 * question rows that each expand on tap to show their answer. initContent launches a task that
 * replaces helpItems with key/value pairs from the API service, each wrapped by addBuff. Because
 * helpItems is a snapshot state list, the LazyColumn in ComposeContent recomposes once the list
 * fills. chainContent builds the header, which reads ChainScrollState's offset and percentage to
 * size and place its parts. Each row's open state lives on its item and is flipped by a per-row
 * click handler that ignores rapid repeats.
 */
package com.lt.dygzs.common._work.setting

import android.os.Bundle

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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

import appearance.DarkMode

import chainscroll.ChainScrollState
import chainscroll.ChainScrollableComponent

import clock.currentTimeMillis

import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.HelpBeanWithBuff
import com.lt.dygzs.common.model.addBuff

import config.isDebug

import coroutines.launchTask

import extensions.await
import extensions.pxToDp

import kotlin.math.roundToInt

import network.getApiService

import numbers.interpolate

import resources.Images
import resources.Strings

import spacing.HorizontalSpacer
import spacing.VerticalSpacer

import theme.bodyFontSize
import theme.highlightColor
import theme.textColor
import theme.titleFontSize

import tuple.Tuple6

import utils.ScreenInfo
import utils.logError

import widgets.LineDivider
import widgets.TitleBar

class HelpA : BaseComposeActivity() {

    /**
     * A snapshot state list, so clear and addAll in initContent trigger recomposition of the list.
     * It stays empty, and the screen shows no rows, until the request finishes.
     */
    val helpItems = mutableStateListOf<HelpBeanWithBuff>()
    /**
     * One value serves as the header height, the list's top padding and an argument to
     * ChainScrollableComponent, so all three stay equal when it changes.
     */
    private val itemHeight = 140.dp

    @Composable
    override fun ColumnScope.ComposeContent() {
        TitleBar(this@HelpA, Strings.helpTitle(), null, false)
        // remember keeps the header lambda from chainContent for as long as this call stays
        // composed, instead of building a new one on every recomposition.
        ChainScrollableComponent(
            50.dp,
            itemHeight,
            remember { chainContent() },
            Modifier.fillMaxSize(),
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(top = itemHeight, bottom = pxToDp(ScreenInfo.navigationBarHeight)),
            ) {
                // Keys come from the question text. LazyColumn rejects duplicate keys, so two
                // items with the same key would fail here. Keys also keep each row's remembered
                // state with its item.
                itemsIndexed(helpItems, key = { _, item -> item.key }) { index, item ->
                    val angle by animateFloatAsState(targetValue = if (item.isOpen) 90f else 0f)
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = LocalIndication.current
                    // A per-row timestamp that starts at 0, so the first tap on a row always
                    // passes the check below.
                    val lastClickTs = remember { mutableStateOf(0L) }
                    // Ignore clicks that come within 500 ms of the last handled one
                    val onClick = {
                        val now = currentTimeMillis()
                        if (now - 500 >= lastClickTs.value) {
                            try {
                                // Both the arrow angle and the answer's visibility read
                                // item.isOpen, so this single flip drives both.
                                item.isOpen = !item.isOpen
                            } catch (e: Throwable) {
                                logError(e)
                                // Failures are always logged. They are rethrown only when
                                // isDebug() is true, so otherwise the tap is silently dropped.
                                if (isDebug()) {
                                    throw e
                                }
                            }
                            // Set after the try block, so even a failed toggle starts a new 500 ms
                            // window.
                            lastClickTs.value = now
                        }
                    }
                    // The clickable area covers the whole row, including the expanded answer, so
                    // tapping the answer also collapses it.
                    Column(
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = true,
                                onClickLabel = null,
                                role = null,
                                onClick = onClick
                            )
                            .padding(start = 20.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        VerticalSpacer(14)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Text(text = item.key, modifier = Modifier.weight(1f), color = textColor, fontSize = titleFontSize, fontWeight = FontWeight.Bold)
                            // Rotated by the animated angle, which moves between 0 and 90 degrees
                            // as the row opens or closes.
                            Image(
                                painter = Images.arrow(),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(22.dp)
                                    .rotate(angle)
                            )
                            HorizontalSpacer(10)
                        }
                        AnimatedVisibility(
                            visible = item.isOpen
                        ) {
                            Text(
                                text = item.value,
                                modifier = Modifier.padding(top = 5.dp, end = 14.dp, bottom = 4.dp),
                                color = textColor,
                                fontSize = bodyFontSize,
                            )
                        }
                        VerticalSpacer(13)
                        // A divider is drawn after every row except the last.
                        if (index < helpItems.size - 1){
                            LineDivider()
                        }
                    }
                }
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        launchTask(this) {
            // Clearing first means a repeated run replaces the rows instead of appending
            // duplicates.
            helpItems.clear()
            helpItems.addAll(
                getApiService().help_getHelpKV().await().map { it.addBuff() }
            )
        }
    }

    /**
     * Returns the header as a composable that takes the scroll state. The offset lambda reads
     * getScrollOffset each time the header is placed, moving it vertically by that many pixels.
     * The opaque background, which follows dark mode, hides rows that scroll beneath it.
     */
    private fun chainContent(): @Composable (ChainScrollState) -> Unit = { state ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .offset {
                    IntOffset(0, state.getScrollOffset().roundToInt())
                }
                .background(if (DarkMode.isEnabled()) Color.Black else Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header sizes follow how far the header is collapsed
            val percentage = state.getScrollPercentage()
            // Recomputed whenever the percentage changes. Each pair gives the two endpoints a
            // value moves between: font 40 and 20 sp, highlight bar 180×12 and 230×2.5 dp,
            // first-line drop 0 and 45 dp, horizontal spread 0 and 115 dp, bottom gap 20 and 10
            // dp.
            val (fontSize, boxWidth, boxHeight, textLift, placeholderHeight, spacerHeight) = remember(percentage) {
                Tuple6(
                    percentage.interpolate(40f, 20f),
                    percentage.interpolate(180f, 230f),
                    percentage.interpolate(12f, 2.5f),
                    percentage.interpolate(0f, 45f),
                    percentage.interpolate(0f, 115f),
                    percentage.interpolate(20f, 10f)
                )
            }
            // Takes up the free height above the title, so the title block sits at the bottom of
            // the header.
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.align(Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart) {
                // Declared before the texts so it draws beneath them, pinned to the bottom centre
                // of the box as a highlight bar.
                Spacer(modifier = Modifier
                    .padding(bottom = 2.dp)
                    .background(highlightColor)
                    .size(width = boxWidth.dp, height = boxHeight.dp)
                    .align(Alignment.BottomCenter)
                )
                // The first line is pushed down by textLift and left by its end padding. When
                // textLift reaches 45 dp it matches the second line's fixed 45 dp top, and the two
                // lines share one row, spread apart by the same padding.
                Text(
                    text = "How can we",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            top = textLift.dp,
                            end = placeholderHeight.dp
                        ),
                    color = textColor,
                    fontSize = fontSize.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                // The second line uses a start padding equal to the first line's end padding, so
                // the two lines separate symmetrically.
                Text(
                    text = "help you?",
                    modifier = Modifier
                        .padding(
                            start = placeholderHeight.dp,
                            top = 45.dp
                        )
                        .align(Alignment.TopCenter),
                    color = textColor,
                    fontSize = fontSize.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            // The VerticalSpacer takes a whole number, so the interpolated gap is rounded to it.
            VerticalSpacer(spacerHeight.roundToInt())
            // A 10 dp light grey strip forms the header's bottom edge, above the first row.
            Spacer(modifier = Modifier
                .background(Color(0xFFF6F6F6))
                .fillMaxWidth()
                .height(10.dp)
            )
        }
    }
}
