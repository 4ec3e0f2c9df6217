/*
 * A throttled notifier that calls callback with Unit only when at least intervalMs has passed
 * since the last accepted call stored in state. It touches no dialog.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import app.retry.ThrottleState
import time.Clock

/** 防抖通知回调  */
class ThrottleNotifyCallback(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val callback: (Unit) -> Unit
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        if (now - intervalMs >= ThrottleState.read(state)) {
            // The time below is stored only for accepted calls, so rejected taps keep the original
            // window.
            catchException { callback.invoke(Unit) }
            ThrottleState.write(state, now)
        }
    }
}
