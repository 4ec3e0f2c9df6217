/*
 * Gives each call site one RefreshLayoutState that persists across recompositions.
 */
package app.refresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 刷新布局状态记忆封装
 */
@Composable
fun rememberRefreshLayoutState(onRefreshListener: RefreshLayoutState.() -> Unit): RefreshLayoutState {
    // remember has no keys, so the first onRefreshListener stays and later lambdas are ignored.
    return remember {
        RefreshLayoutState(onRefreshListener)
    }
}
