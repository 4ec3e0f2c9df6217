package compose.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** How a dialog enters and leaves: its content animated in, and how long its exit takes. */
interface DialogAnimation {
    /**
     * dismiss waits on this before removing the dialog, so it should last as long as the exit
     * animation.
     */
    suspend fun exitDelay()

    @Composable
    fun BoxScope.animate(content: @Composable (BoxScope.() -> Unit))
}
