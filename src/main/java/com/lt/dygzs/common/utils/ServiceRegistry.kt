package com.lt.dygzs.common.utils

import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import kotlinx.coroutines.cancel

/** Ends what a page or service registered for its lifetime: its destroy actions and its coroutines. */
object ServiceRegistry {
    /** A service has run its destroy actions and ended its scope itself */
    fun unregister(service: android.app.Service, name: String) {
        info("$name#unregister()", "lifecycle")
    }

    /**
     * Destroy actions run first, then the list is cleared so a second call runs none. The scope is
     * cancelled last.
     */
    fun unregister(page: BaseActiveWithPageAndroid, name: String) {
        info("$name#unregister()", "lifecycle")
        page.destroyActions.forEach { it.invoke() }
        page.destroyActions.clear()
        page.getLifecycleRegistry().cancel()
    }
}
