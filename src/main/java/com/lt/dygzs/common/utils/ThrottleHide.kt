/*
 * Dismisses the dialog through DialogDismisser.dismiss, throttled so that a call runs only when
 * intervalMs has passed since the time last stored in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖隐藏弹窗  */
class ThrottleHide(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        // For example, with intervalMs 500 and stored time 0, the first call at any time of 500 or
        // later is accepted.
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                DialogDismisser.dismiss(dialog)
            }
            ThrottleState.write(state, now)
        }
    }
}
