/*
 * A throttled action that calls callback with Unit only when intervalMs has passed since the time
 * of the last accepted call, which is stored in state.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.utils.ExceptionCatcher.catchException
import app.retry.ThrottleState
import time.Clock

/** 防抖Unit回调  */
class ThrottleUnitCallback(
    private val intervalMs: Int,
    private val state: androidx.compose.runtime.MutableState<Long>,
    private val callback: (Unit) -> Unit
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        if (now - intervalMs >= ThrottleState.read(state)) {
            // Rejected calls store nothing, so the wait always counts from the last call that ran.
            catchException { callback.invoke(Unit) }
            ThrottleState.write(state, now)
        }
    }
}
