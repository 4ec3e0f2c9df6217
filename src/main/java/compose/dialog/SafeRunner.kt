/*
 * Hides the top activity's keyboard and reports any failure. The error is rethrown only when the
 * sub-module config's requireConfig() returns true.
 */
package compose.dialog

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.KeyboardUtil
import com.lt.dygzs.common.utils.reportError
import app.config.SubModuleConfigHolder

fun BaseComposeActivity.runSafely() {
    try {
        KeyboardUtil.hideKeyboardForTopActivity()
    } catch (e: Throwable) {
        // 异常只上报，配置要求时才重新抛出
        e.reportError()
        if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) {
            throw e
        }
    }
}
