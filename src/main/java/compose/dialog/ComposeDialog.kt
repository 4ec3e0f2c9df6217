/*
 * Adapts constructor arguments to the BaseComposeDialog contract. Layout, cancelability and
 * animation are read-only views of the stored values, while isDismissing and onDismiss stay
 * mutable for the dismiss flow to update.
 */
package compose.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.lt.dygzs.common.base.active.BaseComposeActivity

internal class ComposeDialog(
    override val activity: BaseComposeActivity,
    private val composeDialogPosition: DialogLayout,
    private val dismissible: Boolean,
    onDismiss: ((BaseComposeDialog) -> Unit)?,
    private val animation: DialogAnimation,
    private val content: @Composable BoxScope.(BaseComposeDialog) -> Unit,
) : BaseComposeDialog {
    override var isDismissing: Boolean = false

    override val isCancelable: Boolean
        get() = dismissible

    override val dismissController: DialogAnimation
        get() = animation

    override val layout: DialogLayout
        get() = composeDialogPosition

    override var onDismiss: ((BaseComposeDialog) -> Unit)? = onDismiss

    @Composable
    override fun BoxScope.ComposeContent() {
        // The dialog itself is passed to the content lambda, so the body can reach its own dialog
        // from inside the composition.
        content(this@ComposeDialog)
    }
}
