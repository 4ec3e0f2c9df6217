/*
 * A throttled close: it dismisses the dialog only when at least intervalMs has passed since the
 * last accepted call recorded in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖关闭弹窗  */
class ThrottleClose(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        // With intervalMs 300 and a last time of 2000, a call at 2250 is ignored and one at 2300
        // dismisses.
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException { DialogDismisser.dismiss(dialog) }
            ThrottleState.write(state, now)
        }
    }
}
