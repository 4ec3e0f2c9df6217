package app.audio

import com.lt.dygzs.common.utils.resumeSafely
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
        // May be null. A null player leaves await suspended until it is cancelled.
        val player = XiaomiOaidProvider.createMediaPlayer(file)

        // Resumes true on completion and false on error, and releases the player in every path,
        // including cancellation.
        override suspend fun await(): Boolean = suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                player?.stop()
                player?.release()
            }
            player?.setOnCompletionListener {
                player.release()
                cont.resumeSafely(true)
            }
            player?.setOnErrorListener { mp, what, extra ->
                player.release()
                cont.resumeSafely(false)
                // Returning false lets MediaPlayer also fire the completion listener. resumeSafely
                // is used so a second resume does not throw.
                false
            }
        }
    }
}
