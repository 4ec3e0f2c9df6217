/*
 * Base class for view models that act as a ComposeScope. Each instance owns a coroutine scope and
 * a list of cleanup callbacks, and reports itself active until destroy is called. launchState
 * returns a Compose state immediately and fills it in when its coroutine finishes. destroy marks
 * the model inactive, runs and clears the callbacks, and then cancels the scope.
 */
package viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import active.ComposeScope
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseViewModel : ComposeScope {

    private var alive = true

    /**
     * simpleName is null for anonymous classes, so the fallback supplies the tag in that case.
     */
    private val className = this::class.simpleName ?: "BaseViewModel"

    override val tag get() = className

    override val scope = createScope()

    override val listeners = ArrayList<Function0<Unit>>()

    /**
     * 把 [value] 包装成 [MutableStateFlow]
     */
    fun <T> wrap(value: T) = MutableStateFlow(value)

    override val isActive get() = alive

    /**
     * 开启 协程 ， 更新 state
     */
    fun launchState(
        defaultValue: Any,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Any?
    ): MutableState<Any?> {
        // The state keeps defaultValue until block returns. If the scope is cancelled first, the
        // state keeps that default value.
        val state = mutableState(defaultValue)
        scope.launch(context) {
            state.value = block(this)
        }
        return state
    }

    /**
     * 使用 mutableStateOf 创建 state
     */
    fun mutableState(value: Any?) = mutableStateOf(value)

    open fun destroy() {
        LogUtil.info("$tag#onDestroy()", "viewmodel")
        alive = false
        // Callbacks run in insertion order, and the scope is cancelled only after the list has
        // been cleared.
        ActionGuard {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val callback = iterator.next()
                callback()
            }
            listeners.clear()
            scope.cancel()
        }
    }

}
