// Stand-in for the maker's compose_views library (not to be had here): a header over scrolling
// content that slides up with the content until only its minimum height shows, written from this
// app's callers.
package com.lt.compose_views.chain_scrollable_component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** How far the header has slid up: from 0 down to -(max - min) px */
class ChainScrollableComponentState(private val range: Float) {
    private var position by mutableFloatStateOf(0f)

    fun getScrollPositionValue(): Float = position

    /** 0 with the header open, 1 with it fully slid up */
    fun getScrollPositionPercentage(): Float = if (range == 0f) 0f else -position / range

    internal fun scrollBy(delta: Float) {
        position = (position + delta).coerceIn(-range, 0f)
    }
}

@Composable
fun ChainScrollableComponent(
    minScrollPosition: Dp,
    maxScrollPosition: Dp,
    chainContent: @Composable (ChainScrollableComponentState) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(ChainScrollableComponentState) -> Unit,
) {
    val density = LocalDensity.current
    val state = remember(density) { ChainScrollableComponentState(with(density) { (maxScrollPosition - minScrollPosition).toPx() }) }
    val connection = remember(state) {
        object : NestedScrollConnection {
            // Scrolling up slides the header with the content; scrolling down opens it only once
            // the content is back at its top.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y < 0) state.scrollBy(available.y)
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (available.y > 0) state.scrollBy(available.y)
                return Offset.Zero
            }
        }
    }
    Box(modifier.nestedScroll(connection)) {
        content(state)
        chainContent(state)
    }
}
