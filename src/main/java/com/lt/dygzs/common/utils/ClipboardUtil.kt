/*
 * Copies text to the system clipboard as a plain-text clip.
 */
package com.lt.dygzs.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.common.ApplicationHolder

/** Puts text on the system clipboard */
object ClipboardUtil {
    fun copy(text: String) {
        val clipboard = ApplicationHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
