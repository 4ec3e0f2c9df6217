/*
 * A throttled action that runs callback with the dialog if one is set, then dismisses the dialog
 * either way. It is accepted only when intervalMs has passed since the last stored time.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖可空回调+隐藏弹窗 — 回调可能不存在  */
class ThrottleNullableCallback(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val callback: ((ComposeDialogContent) -> Unit)?,
    private val dialog: ComposeDialogContent
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                // A null callback is skipped, so the call reduces to a plain throttled dismiss.
                callback?.invoke(dialog)
                DialogDismisser.dismiss(dialog)
            }
            // Only accepted calls write the time, so taps inside the window don't extend it.
            ThrottleState.write(state, now)
        }
    }
}
