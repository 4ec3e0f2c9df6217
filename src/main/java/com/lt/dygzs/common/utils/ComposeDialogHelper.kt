package com.lt.dygzs.common.utils

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.lt.dygzs.common.base.active.BaseComposeActivity
import compose.dialog.BaseComposeDialog
import compose.dialog.ComposeDialog
import compose.dialog.DialogLayout
import compose.dialog.NoDialogAnimation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Shows a compose dialog over the page; tapping outside closes it when canCancelOutside. */
fun DialogHelper.showComposeDialog(
    activity: BaseComposeActivity,
    layout: DialogLayout = DialogLayout.CenterVertical,
    canCancelOutside: Boolean = true,
    content: @Composable BoxScope.(BaseComposeDialog) -> Unit,
): BaseComposeDialog = ComposeDialog(activity, layout, canCancelOutside, null, NoDialogAnimation, content).show()

/** Shows [dialogLambda] as a dialog and waits until it closes. */
suspend fun DialogHelper.confirm(
    activity: BaseComposeActivity,
    dialogLayout: DialogLayout,
    dialogLambda: @Composable (BoxScope, BaseComposeDialog) -> Unit,
) = awaitDialog<Unit> { resume ->
    showComposeDialog(activity, dialogLayout) { dialogLambda(this, it) }.apply { onDismiss = { resume(Unit) } }
}

/** Shows the dialog that show builds and waits until it calls resume; the dialog then closes. */
suspend fun <T> DialogHelper.awaitDialog(show: (resume: (T) -> Unit) -> BaseComposeDialog): T =
    suspendCancellableCoroutine { continuation ->
        var dialog: BaseComposeDialog? = null
        // dialog is assigned only after show returns. A resume called during show skips the
        // dismiss but still resumes.
        dialog = show { value ->
            dialog?.dismiss()
            // This guards against resuming twice, or after cancellation, when a repeated resume
            // call comes in.
            if (continuation.isActive) continuation.resume(value)
        }
        // Cancelling the waiting coroutine closes the dialog, and no value is delivered.
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
