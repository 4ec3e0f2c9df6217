package com.lt.dygzs.common.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/** Runs an action and reports what it throws instead of letting it crash the caller. */
object ActionGuard {
    /**
     * Every alias below routes through here, so they all report failures the same way.
     */
    operator fun <T> invoke(block: () -> T): T? = LogUtil.runCatching(block)

    fun <T> safe(block: () -> T): T? = invoke(block)

    fun <T> guard(block: () -> T): T? = invoke(block)

    fun <T> actionGuard(block: () -> T): T? = invoke(block)

    fun <T> catching(block: () -> T): T? = invoke(block)

    /**
     * Receiver form: the block gets the receiver as its argument, e.g. text.catching { it.toInt()
     * }.
     */
    fun <T, R> T.catching(block: (T) -> R): R? = invoke { block(this) }

    /** Runs the block and hands back what it throws as a failed Result, for the caller to report */
    inline fun <T> runCatching(block: () -> T): Result<T> = kotlin.runCatching(block)

    /** Runs the block and reports what it throws; a debug build rethrows it */
    inline fun applicationCatching(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            reportError(e)
            // The error is reported before the check, so a rethrowing build still records it.
            if (app.config.SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e
        }
    }
}

/** Runs log writes and other small jobs one after another off the main thread. */
object BackgroundRunner {
    /**
     * One thread runs jobs in the order they were queued. A failing job is caught here and never
     * reaches the executor.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(block: () -> Unit) {
        executor.execute { LogUtil.runCatching(block) }
    }
}

/** Starts the block in the app scope on [dispatcher] */
fun launchOn(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    app.core.ModifierFactory.scope().launch(dispatcher, block = block)

/** Runs a suspending block, reporting what it throws. */
suspend fun runSuspend(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // Nothing is rethrown, so the caller carries on. A CancellationException is a Throwable
        // and is swallowed too.
        reportError(e)
    }
}
