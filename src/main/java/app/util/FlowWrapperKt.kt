/*
 * Wraps any flow in a FlowWrapper; each call creates a new wrapper.
 */
package app.util

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.toFlowWrapper(): FlowWrapper<T> {
    return FlowWrapper(this)
}
