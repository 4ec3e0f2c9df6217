package app.refresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util.ComposePosition
import com.lt.compose_views.refresh_layout.RefreshLayoutNestedScrollConnection

/**
 * 记忆嵌套滚动连接，仅在 composePosition 变化时重新创建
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
    // Keyed only on composePosition: later changes to scrollFriction, isEnableRefresh,
    // triggerByHeightMax or the state keep the old connection.
    return remember(composePosition) {
        RefreshLayoutNestedScrollConnection(
            composePosition,
            refreshLayoutState,
            scrollFriction,
            isEnableRefresh,
            triggerByHeightMax
        )
    }
}
