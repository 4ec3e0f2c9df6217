/*
 * Shows dialogs by adding them to their activity's dialogStack and dismisses them by removing
 * them, and isShowing reads that same stack. show adds a dialog only while the activity is active
 * and the dialog is not already there; otherwise it logs a warning. dismiss sets isDismissing and
 * calls onDismiss at once, but removes the dialog only after dismissController's exit delay, so
 * the dialog still counts as showing during its exit animation.
 */
package compose.dialog

import android.content.DialogInterface
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.warnMessage
import app.compose.theme.textSecondaryColor

interface BaseComposeDialog : DialogInterface {
    val backgroundColor: Color get() = textSecondaryColor
    val activity: BaseComposeActivity
    val dismissController: DialogAnimation
    val layout: DialogLayout
    var onDismiss: ((BaseComposeDialog) -> Unit)?
    var isDismissing: Boolean
    val isCancelable: Boolean

    @Composable
    fun BoxScope.ComposeContent()

    /**
     * Left empty, so cancel never dismisses the dialog.
     */
    override fun cancel() {}

    @Suppress("UNCHECKED_CAST")
    override fun dismiss() {
        //当前显示的才能消失。
        if (isShowing() && !isDismissing) {
            // Set before the delay so that a second dismiss during the exit animation does
            // nothing.
            isDismissing = true
            onDismiss?.invoke(this)
            //结束动画
            activity.launchInScope {
                dismissController.exitDelay()
                activity.dialogStack.remove(this@BaseComposeDialog)
            }
        }
    }

    fun isShowing() = activity.isActive() && activity.dialogStack.contains(this)

    fun show(): BaseComposeDialog {
        if (activity.isActive() && !activity.dialogStack.contains(this)) {
            // Cleared so that a dialog which was dismissed before can be dismissed again.
            isDismissing = false
            activity.dialogStack.add(this)
            return this
        }
        "BaseComposeDialog.show 49 : ${activity.lifecycleState}不在生命周期中".warnMessage()
        return this
    }
}
