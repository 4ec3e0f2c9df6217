package app.stack

import app.core.ModifierFactory
import app.core.ThreadRunner
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.PreferenceRemover

/**
 * Runs on the dispatcher's scope; onDone is called on the main thread even when clearing fails.
 */
fun CacheManager.clearCache(onDone: (() -> Unit)?) {
    EventDispatcherProvider.launchIn(ModifierFactory.instance().coroutineScope()) {
        try {
            // Preference entries are removed before the cache itself is cleared.
            CacheManager.keys().forEach { PreferenceRemover.remove(it, true) }
            this@clearCache.clear()
        } catch (e: Exception) {
            LogUtil.d("CacheManager.clearCache 58 : $e")
        }
        if (onDone != null) {
            ThreadRunner.runOnMain { onDone.invoke() }
        }
    }
}
