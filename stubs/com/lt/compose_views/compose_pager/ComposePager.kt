// Stand-in for the ComposeViews pager (the maker's library, not served by a registry):
// ComposePager and ComposePagerState as this app calls them, on Compose Foundation's pager.
package com.lt.compose_views.compose_pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The selected page; setPageIndex moves the pager there. */
class ComposePagerState {
    internal val currSelectIndex = mutableIntStateOf(0)

    fun getCurrSelectIndex() = currSelectIndex.intValue

    fun setPageIndex(index: Int) {
        currSelectIndex.intValue = index
    }
}

/** The page being drawn, in a box that fills it */
class ComposePagerScope(val index: Int, private val box: BoxScope) {
    /** Places a child of the page's box */
    fun Modifier.align(alignment: Alignment): Modifier = with(box) { this@align.align(alignment) }
}

@Composable
fun ComposePager(
    pageCount: Int,
    modifier: Modifier = Modifier,
    composePagerState: ComposePagerState = remember { ComposePagerState() },
    orientation: Orientation = Orientation.Horizontal,
    pagerKey: ((Int) -> Any)? = null,
    content: @Composable ComposePagerScope.() -> Unit,
) {
    val pagerState = rememberPagerState(composePagerState.getCurrSelectIndex()) { pageCount }
    LaunchedEffect(pagerState.currentPage) { composePagerState.currSelectIndex.intValue = pagerState.currentPage }
    val target = composePagerState.getCurrSelectIndex()
    LaunchedEffect(target, pageCount) {
        if (target != pagerState.currentPage && target in 0 until pageCount) pagerState.scrollToPage(target)
    }
    if (orientation == Orientation.Vertical) {
        VerticalPager(pagerState, modifier, key = pagerKey) { Box(Modifier.fillMaxSize()) { ComposePagerScope(it, this).content() } }
    } else {
        HorizontalPager(pagerState, modifier, key = pagerKey) { Box(Modifier.fillMaxSize()) { ComposePagerScope(it, this).content() } }
    }
}
