/*
 * A debounced click listener that dismisses the given dialog through dismissSafely. The interval i
 * goes straight to IntervalClickListener, and the view parameter is only cast.
 */
package com.lt.dygzs.common.utils

import android.view.View
import android.view.ViewGroup
import com.lt.dygzs.common.base.dialog.BaseDialog
import compose.dialog.DialogDismisser
import app.fragment.DebouncedClickListener as IntervalClickListener

class DismissClickListener(
    i: Int,
    private val view: View,
    private val dialog: BaseDialog
) : IntervalClickListener(i) {
    override fun onDebouncedClick(v: View) {
        view as ViewGroup
        DialogDismisser.dismissSafely(dialog)
    }
}
