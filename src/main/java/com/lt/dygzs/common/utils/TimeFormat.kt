/*
 * Formats millisecond timestamps with the log files' date patterns.
 */
package com.lt.dygzs.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date patterns of the log files. */
object TimeFormat {
    enum class Pattern(val text: String) {
        FileName("yyyy-MM-dd"),
        LogTime("HH:mm:ss"),
    }
}

/**
 * Locale.US keeps the digits ASCII, and each call builds a new formatter.
 */
fun Long.formatTime(pattern: TimeFormat.Pattern): String = SimpleDateFormat(pattern.text, Locale.US).format(Date(this))
