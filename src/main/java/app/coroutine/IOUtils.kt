package app.coroutine

import java.io.Closeable

object IOUtils {
    /** Closes a stream, ignoring a null stream and what closing throws */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Only Exception is caught, so an Error from close still propagates.
            closeable?.close()
        } catch (_: Exception) {
        }
    }
}
