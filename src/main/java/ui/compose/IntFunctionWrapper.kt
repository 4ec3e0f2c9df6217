/*
 * Wraps a suspending Int-to-value lookup so it can be passed as a function type.
 */
package ui.compose

class IntFunctionWrapper(private val getData: suspend (Int) -> Any?) : suspend (Int) -> Any? {
    override suspend fun invoke(value: Int): Any? = getData(value)
}
