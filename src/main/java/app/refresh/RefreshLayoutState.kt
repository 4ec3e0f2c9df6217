package app.refresh

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.util.ComposePosition

/**
 * State of one pull-to-refresh edge: [onRefreshListener] runs when a pull is released past the
 * refresh height, and the listener ends the refresh with setRefreshState(RefreshState.Stop).
 */
class RefreshLayoutState(private val onRefreshListener: RefreshLayoutState.() -> Unit) {
    private val refreshState = mutableStateOf(RefreshState.Stop)
    internal val composePositionState = mutableStateOf(ComposePosition.Top)
    /**
     * Positive for a Top pull and negative for a Bottom pull; RefreshLayout animates and snaps it.
     */
    internal val offset = Animatable(0f)

    fun refreshState(): State<RefreshState> = refreshState

    fun getComposePositionState(): State<ComposePosition> = composePositionState

    fun getRefreshContentOffset(): Float = offset.value

    fun setRefreshState(state: RefreshState) {
        // The listener runs only on entering Refreshing, so setting Refreshing again does not
        // start a second refresh.
        val start = state == RefreshState.Refreshing && refreshState.value != RefreshState.Refreshing
        refreshState.value = state
        if (start) onRefreshListener(this)
    }
}
