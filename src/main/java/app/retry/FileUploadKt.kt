package app.retry

import app.audio.OppoOaidProvider
import app.config.getConfig
import com.lt.dygzs.common.utils.runInBackground
import java.io.File

suspend fun uploadFile(path: String, isVideo: Boolean = false) =
    runInBackground {
        // Falls back to the raw path when the provider returns null for it.
        val decrypted = OppoOaidProvider.getFile(path) ?: File(path)
        val response = getConfig().remoteApi.uploadPhotoText(decrypted.absolutePath, isVideo)
        // Throws when the response carries no data, so callers see upload failures as exceptions.
        response.getDataOrThrow()
    }
