/*
 * Routes navigation through ActivityRouter, and jumpTo wraps jump with a scope block that applies
 * the caller's modifier first and then registers a result handler.
 */
package app.retry

import android.app.Activity
import app.config.ActivityRouter
import app.navigation.JumpScope
import kotlin.reflect.KClass

fun jump(clazz: KClass<*>, block: (JumpScope.() -> Unit)? = null) {
    ActivityRouter.navigate(clazz, block)
}

fun jumpTo(
    jumpToClass: KClass<out Activity>,
    jumpModifier: (JumpScope.() -> Unit)? = null,
    forResult: Boolean = true,
    callback: (JumpScope) -> Unit
) {
    jump(jumpToClass) {
        jumpModifier?.invoke(this)
        // forResult 为 true 时只在 RESULT_OK 时回调
        onResult { resCode, resultIntent ->
            if (forResult && resCode != Activity.RESULT_OK) return@onResult
            callback(resultIntent)
        }
    }
}
