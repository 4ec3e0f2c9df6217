/*
 * A throttled action: it runs inner through jumpWithScope on the current activity from
 * SubModuleConfigHolder, then dismisses the dialog. It is accepted only when intervalMs has passed
 * since the time stored in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import app.config.SubModuleConfigHolder
import compose.dialog.ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ThrottleState
import ktx.jumpWithScope
import time.Clock

/** 防抖嵌套回调 + 隐藏弹窗  */
class ThrottleNested(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val dialog: ComposeDialogContent,
    private val inner: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        if (now - intervalMs >= ThrottleState.read(state)) {
            catchException {
                // RunnableAdapter wraps inner so that it fits jumpWithScope's block type and
                // ignores the JumpScope argument. The dismiss runs only after this call returns
                // normally.
                jumpWithScope(SubModuleConfigHolder.getConfig().currentActivity(), block = RunnableAdapter(inner))
                DialogDismisser.dismiss(dialog)
            }
            ThrottleState.write(state, now)
        }
    }
}
