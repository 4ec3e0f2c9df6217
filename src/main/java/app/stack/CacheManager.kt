package app.stack

import app.common.ApplicationHolder
import app.config.StoragePaths
import java.io.File

/** The app's cache: its cache folders, and the preference entries that only cache server data */
object CacheManager {
    /**
     * External cache comes from StoragePaths; both folders are cleared the same way.
     */
    fun paths(): List<String> = listOf(ApplicationHolder.context.cacheDir.absolutePath, StoragePaths.externalCacheDir)

    /** The app keeps no server data in preferences */
    fun keys(): List<Int> = emptyList()

    /** Deletes what the cache folders hold */
    fun clear() {
        // A missing folder lists as null and is skipped; the folders themselves are kept, only
        // their contents go.
        paths().forEach { path -> File(path).listFiles()?.forEach { it.deleteRecursively() } }
    }
}
