package com.lt.dygzs.common.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The dispatcher of background work. */
object BackgroundDispatcherProvider {
    /**
     * The argument is ignored; the result is always Dispatchers.IO.
     */
    fun provide(dispatchers: Dispatchers): CoroutineDispatcher = Dispatchers.IO
}

/** The dispatcher of work on the main thread. */
object EventDispatcherProvider {
    /**
     * The argument is ignored; the result is always Dispatchers.Main.
     */
    fun provide(dispatchers: Dispatchers): CoroutineDispatcher = Dispatchers.Main

    /**
     * Starts on the main thread, whatever dispatcher the scope itself carries.
     */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)
}

/** Reports what a page's coroutine throws, instead of crashing the app. */
val ScopeContextElement: CoroutineContext = CoroutineExceptionHandler { _, e -> reportError(e) }

/** The owner of a coroutine scope, for the logs. */
class ScopeOwnerElement(val owner: Any) : AbstractCoroutineContextElement(ScopeOwnerElement) {
    /**
     * Code reads the owner back with coroutineContext[ScopeOwnerElement].
     */
    companion object Key : CoroutineContext.Key<ScopeOwnerElement>
}
