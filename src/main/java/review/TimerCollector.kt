/*
 * Adds one to the activity's elapsedSeconds for each emitted tick and ignores the tick's value.
 */
package review

import kotlinx.coroutines.flow.FlowCollector

class TimerCollector(private val activity: WordXxlaActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        countTick(value)
    }

    private fun countTick(value: Long) {
        activity.elapsedSeconds++
    }
}
