/*
 * Builds an endless flow of tick times start + n*period; TickerCollector holds each one until its
 * time before emitting, all on Dispatchers.Default.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import app.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun tickerFlow(period: Long, emitImmediately: Boolean): Flow<Long> {
    // 上游只产出各次触发的时间点，由 TickerCollector 等到该时间点再发给下游
    val ticks = flow {
        val start = Clock.now()
        // Starting at 1 skips the start tick: period 1000 gives start+1000, start+2000, and so on.
        var n = if (emitImmediately) 0 else 1
        while (true) {
            emit(start + (n++ * period))
        }
    }.buffer(2)
    return flow<Long> { ticks.collect(TickerCollector(this)) }
        .flowOn(Dispatchers.Default)
}
