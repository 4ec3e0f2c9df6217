/*
 * Draws every dialog in the activity's dialogStack as stacked layers in one full-size Box, in
 * stack order, so later entries draw over earlier ones. Only the last entry gets a full-screen
 * background that dismisses it through DialogDismisser when clicked, and only if it is cancelable.
 * Each dialog is wrapped in its layout's modifier and runs inside its dismissController's animate
 * block.
 */
package compose.dialog

import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import com.lt.dygzs.common.base.active.BaseComposeActivity
import app.retry.throttleClick

@Composable
fun BaseComposeActivity.showComposeDialogToWindow() {
    if (dialogStack.isEmpty()) {
        return
    }

    Box(Modifier.fillMaxSize()) {
        //这里全部完整显示出来
        dialogStack.forEachIndexed { index, dialog ->
            key(dialog) {
                // key(dialog) binds composition state to each dialog instance, so removing the top
                // entry does not shift the remembered state of the dialogs below it.
                if (index == dialogStack.size - 1) {
                    //增加背景
                    Box(
                        Modifier.fillMaxSize().background(
                            dialog.backgroundColor
                        ).throttleClick {
                            if (dialog.isCancelable) {
                                DialogDismisser.dismissSafely(dialog)
                            }
                        }
                    ) {
                        showToWindow(this, dialog, this@showComposeDialogToWindow)
                    }
                } else {
                    showToWindow(this, dialog, this@showComposeDialogToWindow)
                }
            }
        }
    }
}

@Composable
private fun showToWindow(
    scope: BoxScope,
    dialog: BaseComposeDialog,
    activity: BaseComposeActivity
) {
    Box(
        modifier = with(dialog.layout) { scope.toModifier(activity) },
        contentAlignment = Alignment.TopStart
    ) {
        with(dialog.dismissController) {
            animate {
                with(dialog) { ComposeContent() }
            }
        }
    }
}
