/*
 * Adapts the app's background coroutine dispatcher to the ExecutorService interface. The execute
 * method hands each Runnable to ModifierFactory's backgroundDispatcher. The isShutdown method
 * reports false and shutdown does nothing. Every other member throws IllegalStateException through
 * error, so only callers that use execute and isShutdown can work with it.
 */
package app.net

import app.core.ModifierFactory
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext

/**
 * @des：依靠此执行器将io线程任务提交到子线程
 */
internal class DispatchExecutor : ExecutorService {
    /**
     * Throws instead of waiting, because this executor keeps no termination state that could be
     * awaited.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        error("不应该被调用")
    }

    override fun execute(command: Runnable) {
        // A bare Runnable brings no coroutine context, so EmptyCoroutineContext is passed; the
        // task runs whenever and wherever the background dispatcher schedules it.
        ModifierFactory.getInstance().backgroundDispatcher.dispatch(EmptyCoroutineContext, command)
    }

    override fun <T : Any> invokeAll(tasks: MutableCollection<out Callable<T?>?>?): MutableList<Future<T?>?> {
        error("不应该被调用")
    }

    override fun <T : Any> invokeAll(
        tasks: MutableCollection<out Callable<T?>?>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T?>?> {
        error("不应该被调用")
    }

    override fun <T : Any> invokeAny(tasks: MutableCollection<out Callable<T?>?>?): T? {
        error("不应该被调用")
    }

    override fun <T : Any> invokeAny(tasks: MutableCollection<out Callable<T?>?>?, timeout: Long, unit: TimeUnit?): T? {
        error("不应该被调用")
    }

    /** OkHttp asks before each call; the app dispatcher never shuts down */
    override fun isShutdown(): Boolean = false

    override fun isTerminated(): Boolean {
        error("不应该被调用")
    }

    override fun shutdown() {
        // 无需关闭，不做处理
    }

    override fun shutdownNow(): MutableList<Runnable?> {
        error("不应该被调用")
    }

    override fun <T : Any> submit(task: Callable<T?>?): Future<T?> {
        error("不应该被调用")
    }

    override fun <T : Any> submit(task: Runnable?, result: T?): Future<T?> {
        error("不应该被调用")
    }

    /**
     * No Future is ever produced, so any caller that needs to track or cancel a task must not go
     * through submit.
     */
    override fun submit(task: Runnable?): Future<*> {
        error("不应该被调用")
    }

}
