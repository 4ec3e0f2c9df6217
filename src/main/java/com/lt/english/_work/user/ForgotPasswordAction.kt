/*
 * Debounced click handler that opens ReSetPasswordA. A click runs only when at least delay ms have
 * passed since the time stored in the shared timer state. It then builds an Intent from the app
 * context and lets navigate adjust it, optionally adds single-top, and starts it. Errors are
 * logged, and rethrown only in debug builds.
 */
package com.lt.english._work.user

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.MutableState

import core.appContext

import debug.isDebug

import util.printError

/**
 * 找回密码事件
 */
internal class ForgotPasswordAction(private val delay:Int, private val timer: MutableState<Long>, private val navigate: (Intent) -> Unit, private val singleTop:Boolean= false
): () -> Unit {
    override fun invoke() {
        val cu = System.currentTimeMillis()
        // With delay 500 and a last run at 1000 ms, a click at 1400 is ignored and one at 1500
        // runs.
        if(cu - delay >= timer.value){
            try {
                val ctx = appContext()
                val intent = Intent(ctx,ReSetPasswordA::class.java)
                if(!(ctx is Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The navigate callback sees the intent before the single-top flag is added.
                navigate.invoke(intent)
                if(singleTop){
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                ctx.startActivity(intent)
            } catch (ex: Throwable) {
                ex.printError()
                if(isDebug()){
                    throw ex
                }
            }
            // This runs even after a caught error, so a failed attempt also starts a new wait.
            timer.value = cu
        }
    }

}
