/*
 * A throttled click action that runs callback with the dialog and then dismisses that dialog. A
 * call is accepted only when at least intervalMs has passed since the time stored in state.
 * Instances that share one state share one throttle window.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖回调+隐藏弹窗  */
class ThrottleCallback(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val callback: (ComposeDialogContent) -> Unit,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        // Example: intervalMs 500 and a stored time of 1000. A call at 1400 gives 900, below 1000,
        // so it is skipped; a call at 1500 is accepted.
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                callback.invoke(dialog)
                // Sits in the same guarded block, so a callback that throws skips the dismiss.
                DialogDismisser.dismiss(dialog)
            }
            // Only accepted calls store their time, so skipped taps never extend the wait.
            ThrottleState.write(state, now)
        }
    }
}
