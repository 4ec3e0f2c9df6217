package app.core

import android.content.res.Resources
import app.common.ApplicationHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The process-wide coroutine scope, with the application's resources. */
object ModifierFactory {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so a failed launch does not cancel
     * the other launches, and work runs on the main thread unless a block switches dispatcher.
     */
    private val appScope: CoroutineScope = MainScope()
    private var ready = false

    fun instance(): ModifierFactory = this
    fun getInstance(): ModifierFactory = this

    /** Where background work such as request logs and OkHttp calls runs */
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    /**
     * Read fresh on each access, so ApplicationHolder.context has to be set before the first use.
     */
    val resources: Resources get() = ApplicationHolder.context.resources

    fun scope(): CoroutineScope = appScope

    fun getAppContext(): android.content.Context = ApplicationHolder.context

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = appScope.launch(block = block)

    /** Warms up the main dispatcher once, before the first page needs it */
    fun prepare() {
        if (!ready) {
            // Set before the launch, so only the first call warms up; every later call returns at
            // once.
            ready = true
            // An empty coroutine on Main.immediate is enough to make the main dispatcher start up.
            appScope.launch(Dispatchers.Main.immediate) { }
        }
    }

    fun isReady(): Boolean = ready
}
