/*
 * Opens VipPurchaseRecordInfoA on a tap, but drops taps that come within limit_ms of the last
 * accepted one, whose time is kept in lts. The intent is filled by onStart, given JumpFlags extras
 * when newTask is set, and then started.
 */
package com.lt.dygzs.common._work.vip

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.AppGlobals
import clock.Clock
import debug.DebugMode
import ext.StateAccess
import jump.JumpFlags
import tools.ErrorLogs

class ItemClickHandler(
    val limit_ms: Int,
    val lts: MutableState<Long>,
    val onStart: (Intent) -> Unit,
    val newTask: Boolean
) : () -> Unit {

    override fun invoke() {
        val now = Clock.now()
        val last = StateAccess.read(lts)
        // 点击间隔过短时忽略
        if (now - limit_ms < last) {
            return
        }
        try {
            val context = AppGlobals.context()
            val intent =
                Intent(context, VipPurchaseRecordInfoA::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            onStart(intent)
            if (newTask) {
                intent.addFlags(JumpFlags.extraFlags())
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
            ErrorLogs.log(e)
            if (DebugMode.isEnabled()) {
                throw e
            }
        }
        // 更新最后点击时间
        StateAccess.write(lts, now)
    }
}
