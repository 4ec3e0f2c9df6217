package app.vip

import androidx.compose.runtime.MutableState
import app.config.SubModuleConfigHolder
import app.navigation.JumpScope
import app.retry.jump as launchActivity
import app.vip.VipPurchaseRecordActivity as VipOrderDetailActivity
import app.time.Clock
import com.lt.dygzs.common.utils.reportError

// Ignores clicks within [interval] ms of the last handled one; a failed jump is logged and only rethrown in debug builds.
internal class ThrottledClick(
    private val lastClick: MutableState<Long>,
    private val jumpAction: JumpScope.() -> Unit,
    private val interval: Int = 500,
) : () -> Unit {
    override fun invoke() {
        val now = Clock.now()
        // With the default 500 ms and a last click at 1000, a click at 1400 is dropped (1400 - 500
        // < 1000) and one at 1500 goes through.
        if (now - interval < lastClick.value) return

        try {
            launchActivity(VipOrderDetailActivity::class) { jumpAction(this) }
        } catch (e: Throwable) {
            reportError(e)
            if (SubModuleConfigHolder.getConfig().getPlatform().isDebug()) {
                throw e
            }
        }
        // Set even after a swallowed failure, so a failed jump still starts the throttle window.
        lastClick.value = now
    }
}
