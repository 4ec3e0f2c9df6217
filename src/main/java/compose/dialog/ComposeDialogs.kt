/*
 * Builds a ComposePopup placed by a DpOffset with a fade-slide animation, shows it, and returns it
 * in one call.
 */
package compose.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import com.lt.dygzs.common.base.active.BaseComposeActivity

fun showDialog(
    activity: BaseComposeActivity,
    offset: DpOffset,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    dismissible: Boolean = true,
    onDismiss: ((BaseComposeDialog) -> Unit)? = null,
    content: @Composable BoxScope.(BaseComposeDialog) -> Unit
): ComposePopup {
    // The offset's x and y go to FadeSlideDialogAnimation along with Int.MAX_VALUE. The result of
    // show() is cast back to ComposePopup, so this throws ClassCastException if show() returns any
    // other dialog type.
    return ComposePopup(
        activity,
        modifier,
        alignment,
        dismissible = dismissible,
        onDismiss = onDismiss,
        animation = FadeSlideDialogAnimation(
            Int.MAX_VALUE,
            offset.x,
            offset.y
        ),
        content = content
    ).show() as ComposePopup
}
