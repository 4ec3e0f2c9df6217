/*
 * Handles a debounced click by dismissing the given dialog through DialogDismisser.dismissSafely;
 * intervalMillis is passed to DebouncedClickListener.
 */
package app.update

import android.view.View
import app.fragment.DebouncedClickListener
import com.lt.dygzs.common.base.dialog.BaseDialog
import com.lt.dygzs.common.view.PreviewTextView
import compose.dialog.DialogDismisser

class DelayedClickListener(intervalMillis: Int, private val view: View, private val dialog: BaseDialog) : DebouncedClickListener(intervalMillis) {
    override fun onDebouncedClick(v: View) {
        val previewTextView = view as PreviewTextView
        DialogDismisser.dismissSafely(dialog)
    }
}
