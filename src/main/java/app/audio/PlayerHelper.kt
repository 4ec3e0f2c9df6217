/*
 * Creates a MediaPlayer for a file or URI with the application context, sets the same volume on
 * both channels and starts playback at once. On completion it restarts when loop is true and
 * otherwise releases itself. Returns null when the player cannot be created.
 */
package app.audio

import android.media.MediaPlayer
import android.net.Uri
import app.common.ApplicationHolder
import java.io.File

object PlayerHelper {

    fun create(file: File, loop: Boolean = false, volume: Float = 1.0f): MediaPlayer? {
        val uri = Uri.fromFile(file)
        return createFromUri(uri,loop,volume)
    }

    fun createFromUri(uri:Uri,loop:Boolean,volume: Float): MediaPlayer? {
        // MediaPlayer.create returns null if preparation fails, so the apply block and playback
        // are skipped.
        return MediaPlayer.create(ApplicationHolder.appContext(), uri)?.apply {
            setVolume(volume, volume)
            start()
            setOnCompletionListener {
                applyPlayback(loop, it)
            }
        }
    }

    private fun applyPlayback(
        loop: Boolean,
        it: MediaPlayer,
    ) {
        if (loop) {
            it.start()
        } else {
            it.apply {
                // After release the returned MediaPlayer must no longer be used by callers.
                release()
            }
        }
    }
}
