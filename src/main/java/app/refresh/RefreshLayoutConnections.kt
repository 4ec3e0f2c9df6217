/*
 * Keeps one nested scroll connection for a refresh layout across recompositions instead of
 * building a new one on every pass. triggerByHeightMax defaults to false, and all five values go
 * to the constructor in the same order.
 */
package app.refresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util.ComposePosition
import com.lt.compose_views.refresh_layout.RefreshLayoutNestedScrollConnection

/**
 * 记忆嵌套滚动连接，在任一参数变化时重新创建
 * @return 记忆的嵌套滚动连接实例
 */
@Composable
fun rememberRefreshLayoutNestedScrollConnection(
    composePosition: ComposePosition,
    refreshLayoutState: RefreshLayoutState,
    scrollFriction: Float,
    isEnableRefresh: Boolean,
    triggerByHeightMax: Boolean = false
): RefreshLayoutNestedScrollConnection {
    // Keyed on every parameter: a change to any of them creates a new connection.
    return remember(
        composePosition,
        refreshLayoutState,
        scrollFriction,
        isEnableRefresh,
        triggerByHeightMax
    ) {
        // A rebuilt instance starts fresh, keeping nothing from the one it replaces.
        RefreshLayoutNestedScrollConnection(
            composePosition,
            refreshLayoutState,
            scrollFriction,
            isEnableRefresh,
            triggerByHeightMax
        )
    }
}
