/*
 * Owns a coroutine scope and launches work on it with a background dispatcher, a main event
 * dispatcher or the scope's own dispatcher, all through one private launch. createScope builds a
 * named supervisor scope that records its owner. collectToStateList turns a list request into a
 * Compose state list that is filled when the request completes, with loading shown around the
 * request. The scope also holds a list of no-argument listeners that can be added and removed.
 */
package active

import com.lt.dygzs.common.utils.BackgroundDispatcherProvider
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ScopeContextElement
import com.lt.dygzs.common.utils.ScopeOwnerElement
import com.lt.lazy_people_http.call.Call
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import app.retry.RequestRetry
import com.lt.dygzs.common.model.NetBean

/**
 * 持有mainScope并在其中启动协程
 */
interface ComposeScope {
    /**
     * 创建scope时使用的标识
     */
    val tag: String

    val scope: CoroutineScope
    val listeners :ArrayList<() -> Unit>
    fun addEmptyListener(emptyListener: () -> Unit): () -> Unit {
        listeners.add(emptyListener)
        // Returns the same lambda so callers can keep it for removeEmptyListener, which removes by
        // equality.
        return  emptyListener
    }
    fun removeEmptyListener(emptyListener: () -> Unit){
        listeners.remove(emptyListener)
    }

    /**
     * 是否处于活跃状态
     */
    val isActive: Boolean


    fun SharedFlow<Any?>.collectFlow(
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        observer: FlowCollector<Any?>,
    ) {
        scope.launch(coroutineContext) {
            this@collectFlow.collect(observer)
        }
    }

    /**
     * 在scope中以指定的上下文启动协程
     */
    private fun launch(
        dispatcher: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The launch still goes ahead when the scope is cancelled; the new job starts already
        // cancelled, and the log is the only sign.
        if (!scope.isActive) {
            LogUtil.v("BaseActive.launch mainScope已被取消:${scope} ${dispatcher}")
        }
        return scope.launch(dispatcher, block = block)
    }


    fun launchBackground(
        run: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch(
            BackgroundDispatcherProvider.provide(Dispatchers),
            run
        )
    }

    fun launchMain(
        run: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch(
            EventDispatcherProvider.provide(Dispatchers),
            run
        )
    }

    /**
     * 沿用scope自身的调度器
     */
    fun launchDefault(run: suspend CoroutineScope.() -> Unit): Job {
        return launch(EmptyCoroutineContext, run)
    }

    fun createScope(): CoroutineScope {
        return CoroutineScope(
            CoroutineName(tag)
                .plus(ScopeContextElement)
                .plus(ScopeOwnerElement(this))
                .plus(SupervisorJob())
                .plus(Dispatchers.Main.immediate)
        )
    }

    fun Call<NetBean<List<Any?>>>.collectToStateList(
        showLoading: Boolean,
        requestCallback: ((Any?) -> Unit)?
    ) = androidx.compose.runtime.mutableStateListOf<Any?>().also {
        launchDefault {
            val requestData = try {
                if (showLoading) {
                    active.showLoading()
                }
                // requestCallback receives the data before loading is hidden and before the list
                // is updated.
                RequestRetry.requestData(this@collectToStateList).also { data -> requestCallback?.invoke(data) }
            } catch (e: Throwable) {
                if (showLoading) {
                    active.hideLoading()
                }
                // Loading is hidden before the error is rethrown, and the returned list stays
                // empty.
                throw e
            }
            if (showLoading) {
                active.hideLoading()
            }
            // Clear followed by addAll replaces the contents in the same list object, so Compose
            // readers see the change.
            it.clear()
            it.addAll(requestData)
        }
    }
}
