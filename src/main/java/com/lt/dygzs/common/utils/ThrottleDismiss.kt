/*
 * Dismisses the dialog, but only when at least intervalMs has passed since the last accepted call
 * stored in state. Instances given the same state block one another.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖关闭弹窗  */
class ThrottleDismiss(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        // Skipped calls leave state unchanged, so the window always counts from the last accepted
        // call.
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                DialogDismisser.dismiss(dialog)
            }
            ThrottleState.write(state, now)
        }
    }
}
