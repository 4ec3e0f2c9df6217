/*
 * Debounced handler for the login button. It calls viewModel.login on the given LoginA only when
 * at least delay ms have passed since the last run. Any error is logged, and rethrown only in
 * debug builds.
 */
package com.lt.english._work.user

import androidx.compose.runtime.MutableState

import debug.isDebug

import util.printError

/**
 * 登录事件
 */
internal class LoginClickAction(private val delay:Int, private val timer: MutableState<Long>,private val activity: LoginA): () -> Unit {
    override fun invoke() {
        val cu = System.currentTimeMillis()
        if(cu - delay >= timer.value){
            try {
                activity.viewModel.login(activity)
            } catch (ex: Throwable) {
                ex.printError()
                if(isDebug()){
                    throw ex
                }
            }
            // The time is recorded even when login threw.
            timer.value = cu
        }
    }

}
