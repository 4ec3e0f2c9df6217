package lifecycle

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.lt.dygzs.common.utils.ScopeContextElement

/**
 * Lets page code name lifecycle events without importing androidx.lifecycle.
 */
typealias LifecycleEvent = androidx.lifecycle.Lifecycle.Event

/** Told of a page's lifecycle events. */
interface ActivityObserver {
    fun onCreate(page: ActivePage) {}
    fun onStart(page: ActivePage) {}
    fun onStop(page: ActivePage) {}
    fun onDestroy(page: ActivePage) {}
}

/** A page with a lifecycle, its observers, its clean-up actions and its coroutine scope. */
interface ActivePage {
    fun isActive(): Boolean
    fun tag(): String
    fun getCleanupActions(): ArrayList<() -> Unit>
    fun getLifecycleObservers(): ArrayList<ActivityObserver>
    /**
     * createScope below uses a SupervisorJob, so one failing coroutine cancels neither its
     * siblings nor the scope.
     */
    fun getScope(): CoroutineScope

    /** The page's scope: what its coroutines throw is reported, as in ComposeScope */
    fun createScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineName(tag()) + ScopeContextElement)

    /**
     * On a scope from createScope, Main.immediate runs the start at once when the caller is
     * already on the main thread.
     */
    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job = getScope().launch(block = block)
}
