/*
 * Debounced handler for a third-party login icon. After delay ms have passed since the last run,
 * it invokes that method's action with the activity. Errors are logged, and rethrown in debug
 * builds.
 */
package com.lt.english._work.user

import androidx.compose.runtime.MutableState

import debug.isDebug

import util.printError

/**
 * 登录事件
 */
internal class LoginMethodAction(private val delay:Int, private val timer: MutableState<Long>, private val method:LoginVM.LoginMethod,private val activity:LoginA
): () -> Unit {
    override fun invoke() {
        val cu = System.currentTimeMillis()
        if(cu - delay >= timer.value){
            try {
                method.action.invoke(activity)
            } catch (ex: Throwable) {
                ex.printError()
                if(isDebug()){
                    throw ex
                }
            }
            // The time is stored even after a failure, so that icon stays throttled.
            timer.value = cu
        }
    }

}
