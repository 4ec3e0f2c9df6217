/*
 * Coroutine helpers. cancelAndThrow cancels a Job and throws CancellationException at once, and
 * ensureActive throws the Job's own cancellation exception once it is inactive. launchWithDelay
 * reruns a block after the wait that the block itself returns.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

suspend fun cancelCurrentJob(): Nothing {
    coroutineContext.job.cancelAndThrow()
}

fun CoroutineScope.launchWithDelay(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Long,
): Job {
    return launch(context) {
        // block returns the next wait; a value <= 0 passes through delay, which returns at once,
        // and then ends the loop. E.g. 500, 500, 0 calls block three times.
        var nextInterval = block()
        while (true) {
            delay(nextInterval)
            if (nextInterval <= 0) {
                break
            }
            nextInterval = block()
        }
    }
}

suspend fun ensureActiveSuspend() = coroutineContext.job.ensureActive()

@OptIn(InternalCoroutinesApi::class)
fun Job.ensureActive() {
    if (!this.isActive) throw this.getCancellationException()
}

fun Job.cancelAndThrow(): Nothing {
    // cancel only marks the Job; the throw is what stops the current code immediately.
    this.cancel()
    throw CancellationException()
}

fun CoroutineScope.cancelAndThrow(): Nothing {
    this.coroutineContext.job.cancelAndThrow()
}
