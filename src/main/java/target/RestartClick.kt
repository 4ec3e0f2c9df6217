/*
 * Throttled click handler that calls register on the activity, ignoring clicks within intervalMs
 * of the last accepted one.
 */
package target

import androidx.compose.runtime.MutableState
import app.config.SubModuleConfigHolder
import app.retry.ThrottleState
import app.time.Clock
import com.lt.dygzs.common.utils.LogUtil

class RestartClick(
    private val intervalMs: Int,
    private val lastClickState: MutableState<Long>,
    private val activity: DocTargetActivity
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
    fun onClick() {
        val now = Clock.now()
        // Example: with a last time of 2000 and an interval of 500, a click at 2499 is ignored and
        // one at 2500 is handled.
        if (now - intervalMs >= ThrottleState.getLastTime(lastClickState)) {
            try {
                activity.register()
            } catch (e: Throwable) {
                LogUtil.reportError(e)
                if (SubModuleConfigHolder.config.subModuleConfig.requireConfig()) throw e
            }
            // This line is reached only if register succeeded or its error was reported without
            // being rethrown.
            ThrottleState.setLastTime(lastClickState, now)
        }
    }
}
