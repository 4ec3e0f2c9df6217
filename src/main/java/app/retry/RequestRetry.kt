/*
 * Wraps lazy_people_http calls that return NetBean in coroutine helpers. These helpers check
 * connectivity, time and log each request, turn failures into null, and report them through a
 * callback or a toast. requestWithLogging is the base step, and handleResponse adds the config's
 * success check on top of it. executeRequest, requestData and requestWithFallback build on
 * handleResponse; requestData and requestWithFallback cancel the current job instead of returning
 * null. The callback gets a code and a message and returns true to suppress the toast. retryCall
 * and repeatWithDelay launch their own coroutines in the ModifierFactory scope and return at once.
 */
package app.retry

import app.activitys.AstTaskResumeHandler
import app.config.SubModuleConfigHolder
import app.coroutine.cancelCurrentJob
import app.coroutine.ensureActiveSuspend
import app.stack.ComposeActivityStack as ActivityHolder
import app.time.Clock
import app.core.ModifierFactory
import app.core.ProcessInfo
import app.core.ThreadRunner
import com.lt.dygzs.common.model.NetBean
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.NetworkUtil
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.lazy_people_http.call.Call
import kotlinx.coroutines.delay
import io.ktor.client.plugins.ResponseException
import java.io.IOException
import io.ktor.http.encodedPath
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 请求重试工具类
 * 提供网络请求的重试机制和延迟重试功能
 */
abstract class RequestRetry {

    companion object {
        /**
         * 带重试的请求调用
         * 如果请求失败则自动重试指定次数
         */
        @JvmStatic
        fun retryCall(call: Call<*>, retries: Int) {
            // retries is the number of attempts left, so retryCall(call, 3) tries at most three
            // times, and 0 or less starts nothing.
            if (retries <= 0) return
            EventDispatcherProvider.launch(ModifierFactory.instance().scope()) {
                try {
                    call.await()
                } catch (e: Exception) {
                    // Cancellation is rethrown so the launched job stops; any other exception
                    // starts a fresh launch with one attempt fewer.
                    if (e is CancellationException) {
                        throw e
                    }
                    retryCall(call, retries - 1)
                }
            }
        }

        /**
         * 带延迟的重复请求调用
         * 如果请求失败则延迟0.1秒后重试，最多重试指定次数
         */
        @JvmStatic
        fun <T> repeatWithDelay(call: Call<NetBean<T>>, times: Int = 3, callback: (() -> Unit)? = null) {
            EventDispatcherProvider.launch(ModifierFactory.instance().scope()) {
                // The range 0..times is inclusive, so the default of 3 allows four attempts. Each
                // failure, the last one included, waits 100 ms, and the callback runs afterwards
                // whether or not any attempt succeeded.
                for (i in 0..times) {
                    if (handleResponse(call) != null) {
                        break
                    } else {
                        delay(100)
                    }
                }
                callback?.invoke()
            }
        }

        /**
         * 执行请求并自动管理异步任务恢复
         */
        @JvmStatic
        suspend fun <T> executeRequest(call: Call<NetBean<T>>, callback: ((Int, String, Throwable?) -> Boolean)? = null): T? {
            return try {
                // resume sits in finally, so it runs after hold even when the request throws or
                // the coroutine is cancelled.
                AstTaskResumeHandler.hold()
                handleResponse(call, callback)
            } finally {
                AstTaskResumeHandler.resume()
            }
        }

        /**
         * 执行带默认错误处理的请求
         */
        @JvmStatic
        suspend fun <T> requestWithFallback(call: Call<NetBean<T>>, callback: ((Int, String, Throwable?) -> Boolean)? = null): T {
            val result = executeRequest(call, callback)
            // cancelCurrentJob is used where a T is required, so it returns Nothing and a null
            // result never reaches the caller.
            return result ?: cancelCurrentJob()
        }

        /**
         * 处理响应结果
         */
        @JvmStatic
        suspend fun <T> handleResponse(call: Call<NetBean<T>>, callback: ((Int, String, Throwable?) -> Boolean)? = null): T? {
            // Null here already covers no network, a thrown error and a cancelled request, and
            // each was reported, if at all, inside requestWithLogging.
            val bean = requestWithLogging(call, callback) ?: return null

            // A bean that fails the success check is reported with its own code and message. A
            // passing bean returns its data even when that data is null.
            if (!SubModuleConfigHolder.getConfig().isSuccess(bean)) {
                // 网络请求返回错误
                if (ProcessInfo.isMainProcess()) {
                    val handled = callback?.invoke(bean.code, bean.msg ?: "", null) ?: false
                    if (!handled) {
                        ToastUtils.showToast(bean.msg)
                    }
                } else {
                    // Off the main process the callback is posted to the main thread, so this
                    // method returns null before the callback or toast has run.
                    ThreadRunner.runOnMain {
                        val handled = callback?.invoke(bean.code, bean.msg ?: "", null) ?: false
                        if (!handled) {
                            ToastUtils.showToast(bean.msg)
                        }
                    }
                }
                return null
            }

            return bean.data
        }

        /**
         * 判断是否应吞掉错误
         */
        private fun shouldSwallowError(code: Int, msg: String, throwable: Throwable?): Boolean = true

        /**
         * 带日志记录的请求调用
         * 记录请求耗时、成功/失败状态，捕获异常并显示错误提示
         */
        @JvmStatic
        suspend fun <T> requestWithLogging(call: Call<NetBean<T>>, callback: ((Int, String, Throwable?) -> Boolean)?): NetBean<T>? {
            // 检查网络是否可用
            if (!NetworkUtil.isNetworkAvailable()) {
                // Code -1 marks the no-network case; this path returns before the timer starts, so
                // nothing is logged.
                val msg = SubModuleConfigHolder.getConfig().strings.noNetwork
                if (ProcessInfo.isMainProcess()) {
                    val handled = callback?.invoke(-1, msg, null) ?: false
                    if (!handled) {
                        ToastUtils.showToast(msg)
                    }
                } else {
                    ThreadRunner.runOnMain {
                        val handled = callback?.invoke(-1, msg, null) ?: false
                        if (!handled) {
                            ToastUtils.showToast(msg)
                        }
                    }
                }
                return null
            }

            val start = Clock.now()
            var tag = ""
            // The tag is the request's encoded path and is used only in the log line written in
            // finally.
            call.config { tag = url.encodedPath }
            var status = "失败"

            try {
                val bean = call.await()
                status = "成功"
                // When an activity is on top, the return waits for its animation to end.
                ActivityHolder.top()?.apply {
                    awaitAnimationEnd()
                    status = "成功"
                }
                ensureActiveSuspend()
                return bean
            } catch (e: Throwable) {
                if (e is CancellationException ||
                    (e is IOException && e.message?.lowercase() == "canceled")) {
                    status = "取消"
                    return null
                }

                // The error report is told to skip the toast only for a ResponseException whose status is
                // 404. Every other throwable is reported with showToast true.
                LogUtil.reportError(e, showToast = e !is ResponseException || e.response.status.value != 404)
                ensureActiveSuspend()

                // A timeout takes precedence over the debug check. In a debug environment other
                // errors show the formatted exception message, and otherwise the server error text
                // is shown. The callback gets code -2 and the throwable.
                val message = when {
                    e is SocketTimeoutException -> SubModuleConfigHolder.getConfig().strings.timeout
                    SubModuleConfigHolder.getConfig().environment.isDebug() -> SubModuleConfigHolder.getConfig().strings.networkErrorFormat.formatOrDefault(e.message)
                    else -> SubModuleConfigHolder.getConfig().strings.serverError
                }

                if (ProcessInfo.isMainProcess()) {
                    val handled = callback?.invoke(-2, message, e) ?: false
                    if (!handled) {
                        ToastUtils.showToast(message)
                    }
                } else {
                    ThreadRunner.runOnMain {
                        val handled = callback?.invoke(-2, message, e) ?: false
                        if (!handled) {
                            ToastUtils.showToast(message)
                        }
                    }
                }
                return null
            } finally {
                // finally runs on every path past the no-network check, so success, cancellation
                // and failure all log the elapsed time with their status.
                val duration = Clock.now() - start
                LogUtil.warn("$tag 接口请求${status},耗时:$duration", "lllttt_ktor")
            }
        }

        /**
         * 执行请求并返回数据对象
         * 自动处理错误，失败时不显示错误提示
         */
        @JvmStatic
        suspend fun <T> requestDataDefault(call: Call<NetBean<T>>): T {
            // shouldSwallowError returns true for every input, so each error counts as handled and
            // no toast is shown, while a failure still cancels the job in requestData.
            return requestData(call) { code, msg, throwable ->
                shouldSwallowError(code, msg, throwable)
            }
        }

        /**
         * 检查NetBean成功状态并获取数据，失败时抛出异常
         */
        @JvmStatic
        suspend fun <T> getDataOrThrow(bean: NetBean<T>): T {
            // Both the success check and non-null data are required; otherwise the current job is
            // cancelled instead of returning.
            return if (SubModuleConfigHolder.getConfig().isSuccess(bean) && bean.data != null) {
                bean.data!!
            } else {
                cancelCurrentJob()
            }
        }

        /**
         * 执行请求并返回数据对象，失败时抛出异常
         */
        @JvmStatic
        suspend fun <T> requestData(call: Call<NetBean<T>>, callback: ((Int, String, Throwable?) -> Boolean)? = null): T {
            val result = handleResponse(call, callback)
            // Unlike requestWithFallback, this skips the AstTaskResumeHandler hold and resume.
            return result ?: cancelCurrentJob()
        }
    }
}
