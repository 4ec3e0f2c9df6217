/*
 * Plain Dialog whose show and dismiss pass any Throwable to reportError, so a failing show or
 * dismiss never throws to the caller.
 */
package com.lt.dygzs.common.base.dialog

import android.app.Activity
import android.app.Dialog
import com.lt.dygzs.common.utils.reportError

class MDialog(activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            reportError(e)
        }
    }
}
