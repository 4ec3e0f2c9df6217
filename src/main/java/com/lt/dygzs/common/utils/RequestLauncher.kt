/*
 * Sends a sendBuryingPoint request for a key on a launched coroutine without waiting for its
 * result. The object's init sends the key "init" once, on first access.
 */
package com.lt.dygzs.common.utils

import app.config.SubModuleConfigHolder
import app.core.ModifierFactory
import app.retry.RequestRetry
import kotlinx.coroutines.launch

// ──────────────────────────────────────────────────────────
//  RequestLauncher — suspend 函数的 launch-only 工具
// ──────────────────────────────────────────────────────────
object RequestLauncher {
    /** 仅启动协程，不等待返回值 */
    fun launch(key: String) {
        // In debug config this returns before any coroutine starts, so nothing is sent.
        if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) return
        ModifierFactory.scope().launch {
            // requestDataDefault's result is discarded, and launch returns to its caller at once.
            RequestRetry.requestDataDefault(SubModuleConfigHolder.getConfig().remoteApi().sendBuryingPoint(key, SubModuleConfigHolder.getConfig().appInfo.appName))
        }
    }
    init {
        launch(key = "init")
    }
}
