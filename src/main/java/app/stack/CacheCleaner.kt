/*
 * Clears cached preference entries and the cache itself in the background, then reports back on
 * the main thread.
 */
package app.stack

import app.core.ModifierFactory
import app.core.ThreadRunner
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.warn

fun CacheManager.clearCache(onDone: (() -> Unit)?) {
    EventDispatcherProvider.launch(ModifierFactory.instance().scope()) {
        try {
            CacheManager.keys().forEach { PreferenceStore.remove(it) }
            this@clearCache.clear()
        } catch (e: Exception) {
            warn("CacheManager.clearCache 58 : $e")
        }
        // onDone runs even if clearing threw, since the catch only logs.
        if (onDone != null) {
            ThreadRunner.runOnMain { onDone.invoke() }
        }
    }
}
