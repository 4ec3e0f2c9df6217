/*
 * Debounced handler for the hidden debug spot on the login screen. It opens DebugEntry with the
 * activity after delay ms have passed since the last run, logs errors, and rethrows them in debug
 * builds.
 */
package com.lt.english._work.user

import androidx.compose.runtime.MutableState

import debug.DebugEntry
import debug.isDebug

import util.printError

/**
 * 调试入口事件（仅在调试模式下显示）
 */
internal class OtherLoginAction(private val delay:Int, private val timer: MutableState<Long>,private val activity:LoginA): () -> Unit {
    override fun invoke() {
        val cu = System.currentTimeMillis()
        if(cu - delay >= timer.value){
            try {
                DebugEntry.open(activity)
            } catch (ex: Throwable) {
                ex.printError()
                if(isDebug()){
                    throw ex
                }
            }
            // The timer is updated whether or not opening succeeded.
            timer.value = cu
        }
    }

}
