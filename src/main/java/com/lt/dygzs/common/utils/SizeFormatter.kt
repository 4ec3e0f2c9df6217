package com.lt.dygzs.common.utils

import android.text.format.Formatter
import app.common.ApplicationHolder

/**
 * Uses the app context, so the units follow the device locale.
 */
object SizeFormatter {
    /** A byte count as text, such as "1.2 GB" */
    fun format(bytes: Long): String = Formatter.formatFileSize(ApplicationHolder.context, bytes)
}
