/*
 * Shows content at once with no transition and lets dismissal go ahead without waiting.
 */
package compose.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object NoDialogAnimation : DialogAnimation {
    suspend override fun exitDelay() = Unit

    @Composable
    override fun BoxScope.animate(content: @Composable (BoxScope.() -> Unit)) = content()
}
