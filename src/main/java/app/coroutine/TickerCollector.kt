/*
 * Waits until each incoming timestamp, as value minus Clock.now(), then forwards it; a
 * non-positive wait returns immediately.
 */
package app.coroutine

import app.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TickerCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        delay(value - Clock.now())
        downstream.emit(value)
    }
}
