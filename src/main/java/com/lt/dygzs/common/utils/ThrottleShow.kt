/*
 * Dismisses the dialog through DialogDismisser.dismiss, throttled so that a call runs only after
 * intervalMs has passed since the time last stored in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖关闭弹窗  */
class ThrottleShow(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        // Example: intervalMs 500 and a stored time of 1000. A call at 1499 is skipped and one at
        // 1500 dismisses.
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                DialogDismisser.dismiss(dialog)
            }
            ThrottleState.write(state, now)
        }
    }
}
