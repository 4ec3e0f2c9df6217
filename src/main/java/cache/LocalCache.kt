package cache

import app.common.ApplicationHolder
import coil3.SingletonImageLoader

/** The image loader's caches: in memory, and on disk */
object LocalCache {
    fun flush() {
        // Memory only; files on disk stay.
        SingletonImageLoader.get(ApplicationHolder.context).memoryCache?.clear()
    }

    fun reset() {
        // Disk only; the memory cache stays.
        SingletonImageLoader.get(ApplicationHolder.context).diskCache?.clear()
    }
}
