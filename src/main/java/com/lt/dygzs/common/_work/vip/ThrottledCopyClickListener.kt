/*
 * Acts as a Compose click callback whose last-click time lives in caller-owned MutableState, so
 * listeners rebuilt on recomposition still share one throttle window.
 */
package com.lt.dygzs.common._work.vip

import androidx.compose.runtime.MutableState
import resource.VipStrings
import com.lt.dygzs.common.model.PayOrderInfo
import helper.ToastUtil
import helper.CopyHelper
import helper.ErrorReporter
import config.AppConfig
import clock.ClickTimer

// Copies the order id; clicks within [interval] ms of the last handled one are ignored.
class ThrottledCopyClickListener(
    private val interval: Int,
    private val lastClick: MutableState<Long>,
    private val screen: VipPurchaseRecordInfoA,
    private val info: PayOrderInfo
) : () -> Unit {
    override fun invoke() {
        val now = ClickTimer.now()
        // Interval 500, stored 1000: a click at 1400 is dropped, and one at 1500 runs.
        if (now - interval >= lastClick.value) {
            try {
                CopyHelper.copyOrderId(screen, info.orderId ?: "")
                ToastUtil.show(VipStrings.copiedTip())
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                if (AppConfig.isDebug()) {
                    throw e
                }
            }
            // Also runs after a reported failure in non-debug builds, so the window still starts;
            // a debug rethrow skips this update.
            lastClick.value = now
        }
    }
}
