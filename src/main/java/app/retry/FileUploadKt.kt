/*
 * Uploads a file off the main thread, running path resolution, the remote upload call and result
 * unwrapping in order.
 */
package app.retry

import app.audio.PathResolver
import app.config.getConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun uploadFile(path: String, isVideo: Boolean = false) =
    withContext(Dispatchers.IO) {
        // Uses the raw path when PathResolver returns null.
        val decrypted = PathResolver.resolve(path) ?: File(path)
        val response = getConfig().remoteApi.uploadPhotoText(decrypted.absolutePath, isVideo)
        RequestRetry.getDataOrThrow(response)
    }
