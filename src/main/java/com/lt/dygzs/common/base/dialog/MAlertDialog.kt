/*
 * BaseDialog that defaults to the DialogStyle theme and the tag "MDialog".
 */
package com.lt.dygzs.common.base.dialog

import android.app.Activity
import com.lt.dygzs.common.R

class MAlertDialog(
    a: Activity,
    themeResId: Int = R.style.DialogStyle,
    thisName: String = "MDialog"
) : BaseDialog(a, themeResId, thisName)
