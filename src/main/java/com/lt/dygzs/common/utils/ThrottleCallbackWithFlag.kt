/*
 * A throttled action that passes the dialog and the current text of inputState to action, then
 * dismisses the dialog only when dismissAfter is true. A call is accepted once intervalMs has
 * passed since the time stored in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import time.Clock

/** 防抖回调+隐藏弹窗+读取输入框内容  */
class ThrottleCallbackWithFlag(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val action: (ComposeDialogContent, String) -> Unit,
    private val dialog: ComposeDialogContent,
    private val dismissAfter: Boolean,
    private val inputState: androidx.compose.runtime.MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                // The input is read at click time, so the action gets whatever text is in the
                // field at that moment.
                action.invoke(dialog, inputState.value)
                if (dismissAfter) DialogDismisser.dismiss(dialog)
            }
            // Only accepted calls store their time, so repeated taps inside the window don't push
            // it later.
            ThrottleState.write(state, now)
        }
    }
}
