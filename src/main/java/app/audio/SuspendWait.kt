/*
 * A suspending check: await suspends, then returns a Boolean result.
 */
package app.audio

interface SuspendWait {
    suspend fun await(): Boolean
}
