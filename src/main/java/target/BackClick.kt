/*
 * Throttled back-click handler that closes the activity with its exit animation and ignores clicks
 * arriving within intervalMs of the last accepted one.
 */
package target

import androidx.compose.runtime.MutableState
import app.config.SubModuleConfigHolder
import app.retry.ThrottleState
import app.time.Clock
import com.lt.dygzs.common.utils.LogUtil

class BackClick(
    private val intervalMs: Int,
    private val lastClickState: MutableState<Long>,
    private val activity: DocTargetActivity
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
    fun onClick() {
        val now = Clock.now()
        // Example: with an interval of 500 and a last accepted time of 1000, a click at 1400 is
        // ignored and one at 1500 is handled.
        if (now - intervalMs >= ThrottleState.getLastTime(lastClickState)) {
            try {
                activity.exitWithAnimation()
            } catch (e: Throwable) {
                LogUtil.reportError(e)
                // When this rethrows, the timestamp below is not updated.
                if (SubModuleConfigHolder.config.subModuleConfig.requireConfig()) throw e
            }
            ThrottleState.setLastTime(lastClickState, now)
        }
    }
}
