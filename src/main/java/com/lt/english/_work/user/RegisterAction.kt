/*
 * Debounced click handler that opens RegisterA. It runs only when delay ms have passed since the
 * timer's last value. It builds an Intent from the app context, adding NEW_TASK when that context
 * is not an Activity. The caller can adjust the intent through navigate before single-top is
 * optionally added. Errors are logged, and rethrown only in debug builds.
 */
package com.lt.english._work.user

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.MutableState

import core.appContext

import debug.isDebug

import util.printError

/**
 * 注册事件
 */
internal class RegisterAction(private val delay:Int,private val timer: MutableState<Long>,private val navigate: (Intent) -> Unit,private val singleTop:Boolean= false): () -> Unit {
    override fun invoke() {
        val cu = System.currentTimeMillis()
        // With delay 500 and a last run at 2000 ms, a click at 2300 is dropped and one at 2500
        // runs.
        if(cu - delay >= timer.value){
            try {
                val ctx = appContext()
                val intent = Intent(ctx,RegisterA::class.java)
                if(!(ctx is Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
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
            // Stored even after a caught error, so a failed attempt also blocks clicks for delay
            // ms.
            timer.value = cu
        }
    }
}
