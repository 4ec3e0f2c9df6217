/*
 * Places the header and the content in one Box and moves both by a single Animatable offset from
 * RefreshLayoutState, positive for the top edge and negative for the bottom. Drags and leftover
 * nested scrolls feed pull(), which sets Dragging and snaps the offset. At finger-up, release()
 * picks Refreshing or Stop, and an effect keyed on the state animates the offset out or back to
 * zero.
 */
package app.refresh

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import app.util.ComposePosition
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Pull-to-refresh along one edge ([dragPosition], top or bottom): a pull the content does not use
 * moves it and shows [refreshContent]; released past [refreshHeight] it starts the refresh.
 * [showArrow] false turns the pull off.
 */
object RefreshLayout {
    @Composable
    fun show(
        refreshContent: @Composable (RefreshLayoutState) -> Unit,
        refreshLayoutState: RefreshLayoutState,
        modifier: Modifier = Modifier,
        refreshHeight: Dp = 50.dp,
        dragPosition: ComposePosition = ComposePosition.Top,
        showArrow: Boolean = true,
        content: @Composable () -> Unit,
    ) {
        val state = refreshLayoutState
        // Written on every composition, so getComposePositionState reports the edge this layout
        // uses.
        state.composePositionState.value = dragPosition
        val sign = if (dragPosition == ComposePosition.Top) 1f else -1f
        val heightPx = with(LocalDensity.current) { refreshHeight.toPx() }
        val scope = rememberCoroutineScope()
        // Reading the value here makes the layout recompose, and rebuilds the effect and the
        // connection, whenever the refresh state changes.
        val refreshing = state.refreshState().value
        // Refreshing holds the header out and Stop closes it; while dragging the pull places it
        LaunchedEffect(refreshing) {
            if (refreshing != RefreshState.Dragging) {
                state.offset.animateTo(if (refreshing == RefreshState.Refreshing) heightPx * sign else 0f)
            }
        }
        // Pulled distance in the pull direction; only pulls the content left over move the layout
        fun pull(delta: Float): Float {
            if (!showArrow || refreshing == RefreshState.Refreshing) return 0f
            val pulled = state.offset.value * sign
            // Moves half the finger's distance, clamped to 0..2×height. With a height of 150 px,
            // pulled 100 and delta 40 at the top edge, next is 120 and all 40 are reported used.
            // At pulled 290, next stops at 300, so only 20 are used.
            val next = (pulled + delta * sign / 2).coerceIn(0f, heightPx * 2)
            if (next == pulled) return 0f
            // snapTo suspends, so it runs in the composition's scope while pull stays a plain
            // function.
            scope.launch { state.offset.snapTo(next * sign) }
            state.setRefreshState(RefreshState.Dragging)
            return (next - pulled) * 2 * sign
        }
        fun release() {
            if (state.refreshState().value != RefreshState.Dragging) return
            // Past the header height the state turns Refreshing, which calls the listener once.
            // Short of it, Stop lets the effect slide the header away.
            state.setRefreshState(if (state.offset.value * sign >= heightPx) RefreshState.Refreshing else RefreshState.Stop)
        }
        val connection = remember(state, showArrow, refreshing, heightPx) {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // While pulled out, a move back toward the edge first closes the header
                    val pulled = state.offset.value * sign
                    return if (pulled > 0 && available.y * sign < 0) Offset(0f, pull(available.y)) else Offset.Zero
                }

                /**
                 * Only user scrolling the content left unused pulls the header, so a fling that
                 * reaches the list's end does not open it.
                 */
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
                    if (source == NestedScrollSource.UserInput) Offset(0f, pull(available.y)) else Offset.Zero

                override suspend fun onPreFling(available: Velocity): Velocity {
                    // A finger-up during nested scrolling ends the pull here, and returning
                    // Velocity.Zero leaves the whole fling to the content.
                    release()
                    return Velocity.Zero
                }
            }
        }
        Box(
            modifier
                .nestedScroll(connection)
                .draggable(rememberDraggableState { pull(it) }, Orientation.Vertical, onDragStopped = { release() })
        ) {
            Box(Modifier.align(if (sign > 0) Alignment.TopCenter else Alignment.BottomCenter)) {
                if (state.offset.value != 0f) refreshContent(state)
            }
            Box(Modifier.offset { IntOffset(0, state.offset.value.roundToInt()) }) {
                content()
            }
        }
    }
}
