package app.audio

import kotlin.coroutines.resume
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 音频播放工具类
 */
object AudioPlayerFactory { /**
 * 播放本地文件
 */
    fun createPlayer(file: File): SuspendWait = MediaPlayerHolder(file)

    private class MediaPlayerHolder(file: File) : SuspendWait {
        // May be null: then await gives false at once.
        val player = PlayerHelper.create(file)

        // Resumes true on completion and false on error, and releases the player in every path,
        // including cancellation.
        override suspend fun await(): Boolean = suspendCancellableCoroutine { cont ->
            if (player == null) cont.resume(false)
            cont.invokeOnCancellation {
                player?.stop()
                player?.release()
            }
            player?.setOnCompletionListener {
                player.release()
                if (cont.isActive) cont.resume(true)
            }
            player?.setOnErrorListener { _, _, _ ->
                player.release()
                if (cont.isActive) cont.resume(false)
                // Returning false lets MediaPlayer also fire the completion listener; the isActive
                // check keeps a second resume from throwing.
                false
            }
        }
    }
}
