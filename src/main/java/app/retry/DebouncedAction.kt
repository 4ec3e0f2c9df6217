/*
 * Wraps an action so that calls arriving within intervalMillis of the last run are dropped. The
 * last run time lives in a MutableState that the caller hands in.
 */
package app.retry

import androidx.compose.runtime.MutableState
import app.config.SubModuleConfigHolder
import app.time.Clock
import com.lt.dygzs.common.utils.LogUtil

class DebouncedAction(
    val intervalMillis: Int,
    val lastRunTime: MutableState<Long>,
    val action: () -> Unit,
) : () -> Unit {

    fun runIfDebounced() {
        val now = Clock.now()
        // With an interval of 500 and a last run at 1000, a call at 1400 is dropped and one at
        // 1500 runs. A failure that is logged but not rethrown still counts as a run.
        if (now - intervalMillis >= lastRunTime.value) {
            try {
                action()
            } catch (e: Throwable) {
                // Log the failure; rethrow only when the configuration asks for it
                LogUtil.reportError(e)
                if (SubModuleConfigHolder.getConfig().appInfo.isDebug) {
                    throw e
                }
            }
            lastRunTime.value = now
        }
    }

    override fun invoke() {
        runIfDebounced()
    }
}
