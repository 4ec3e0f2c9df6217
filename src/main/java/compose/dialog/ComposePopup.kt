/*
 * Provides a popup dialog that draws caller content over a transparent background, placed by a
 * wrap-sized layout at the given alignment and animated by a downward fade-slide unless other
 * values are passed. Taps on the outer handler pass the popup to DialogDismisser.dismissSafely,
 * but only when it is cancelable.
 */
package compose.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lt.dygzs.common.base.active.BaseComposeActivity
import app.retry.throttleClick

/**
 * The default layout is built from the alignment argument, so changing alignment alone also moves
 * a wrap-sized popup.
 */
class ComposePopup(
    override val activity: BaseComposeActivity,
    private val modifier: Modifier = Modifier,
    private val alignment: Alignment = Alignment.TopStart,
    private val composeDialogPosition: DialogLayout = DialogLayout.CustomLayout(
        DialogLayout.wrap(),
        DialogLayout.wrap(),
        alignment
    ),
    private val dismissible: Boolean = true,
    onDismiss: ((BaseComposeDialog) -> Unit)? = null,
    private val animation: DialogAnimation = FadeSlideDialogAnimation(Int.MAX_VALUE),
    private val content: @Composable BoxScope.(BaseComposeDialog) -> Unit,
) : BaseComposeDialog {
    override var isDismissing: Boolean = false

    override val isCancelable: Boolean
        get() = dismissible

    override val backgroundColor: Color
        get() = Color.Transparent

    override val dismissController: DialogAnimation
        get() = animation

    override val layout: DialogLayout
        get() = composeDialogPosition

    /**
     * This is initialized from the constructor argument and stays reassignable afterwards.
     */
    override var onDismiss: ((BaseComposeDialog) -> Unit)? = onDismiss

    @Composable
    override fun BoxScope.ComposeContent() {
        // The outer handler dismisses a cancelable popup; the empty inner one swallows clicks on the content area
        Box(
            modifier = Modifier.throttleClick {
                // For a non-cancelable popup this handler still consumes the tap and does nothing.
                if (isCancelable) DialogDismisser.dismissSafely(this@ComposePopup)
            }.then(modifier).throttleClick {},
            contentAlignment = Alignment.TopStart
        ) {
            // The content receives the popup itself, so it can use it to dismiss itself.
            content(this@ComposePopup)
        }
    }
}
