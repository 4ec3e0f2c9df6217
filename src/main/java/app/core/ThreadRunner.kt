package app.core

import android.os.Handler
import android.os.Looper

/** The main thread's handler. */
val MainDispatcher: Handler by lazy { Handler(Looper.getMainLooper()) }

/** Runs work on the main thread. */
object ThreadRunner {
    /**
     * Always queues, even when called on the main thread, so the block runs after the current
     * message.
     */
    fun post(block: () -> Unit) {
        MainDispatcher.post(block)
    }

    /** Runs the block on the main thread's queue, as a message that ThreadRunner tags */
    fun start(block: () -> Unit) {
        // The token ThreadRunner lets removeCallbacksAndMessages(ThreadRunner) drop every block
        // queued here at once.
        MainDispatcher.postAtTime(block, this, android.os.SystemClock.uptimeMillis())
    }

    /** Runs at once on the main thread, else posts to it */
    fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs before this returns, not after the queued work.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    /** Posts to the main thread, to run after [delayMs] */
    fun runOnMainDelayed(delayMs: Long, block: () -> Unit) {
        // The delay counts from now in uptime milliseconds, so time in deep sleep does not count.
        MainDispatcher.postDelayed(block, delayMs)
    }

    fun schedule(delayMs: Int, tag: String, runnable: Runnable) {
        MainDispatcher.postDelayed(runnable, delayMs.toLong())
    }

    fun removeCallbacks(handler: Handler, runnable: Runnable?) {
        // A null runnable leaves the handler's queue as it is.
        if (runnable != null) handler.removeCallbacks(runnable)
    }
}
