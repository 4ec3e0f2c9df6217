package app.net

import scope.AppScope
import dispatch.DispatchKey
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * @des：依靠此执行器将io线程任务提交到子线程
 */
private class DispatchExecutor : ExecutorService {
    /**
     * Lifecycle queries and bulk or Future-returning calls throw IllegalStateException, because
     * this wrapper keeps no task state to report.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        error("不应该被调用")
    }

    /**
     * Every task runs on the app dispatcher under DispatchKey.executor; this is the only
     * submission path that works, so callers must use execute rather than submit.
     */
    override fun execute(command: Runnable) {
        AppScope.dispatcher().dispatch(DispatchKey.executor, command)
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

    override fun isShutdown(): Boolean {
        error("不应该被调用")
    }

    override fun isTerminated(): Boolean {
        error("不应该被调用")
    }

    /**
     * A no-op so callers that shut the executor down during cleanup do not crash; the dispatcher
     * keeps running.
     */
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

    override fun submit(task: Runnable?): Future<*> {
        error("不应该被调用")
    }

}
