/*
 * Wraps String.format so a bad pattern or argument falls back to the unformatted string, and turns
 * content uris into file paths.
 */
package app.retry

import android.net.Uri
import app.config.SubModuleConfigHolder
import app.common.ApplicationHolder
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.UriPathResolver

fun String.formatSingleOrDefault(o: Any?): String {
    var format: String? = null
    try {
        // arrayOf(o) passes o as exactly one argument: "%d items" with 3 gives "3 items", while
        // "%d" with "x" fails and returns "%d".
        format = this.format(*arrayOf(o))
    } catch (t: Throwable) {
        LogUtil.reportError(t)
        // The error is always reported, and rethrown only when shouldThrow() is true.
        if (SubModuleConfigHolder.getConfig().subModuleConfig.shouldThrow()) {
            throw t
        }
    }
    return format ?: this
}

/** Turns a content:// uri into a file path; other values are returned as they are, null as "". */
fun resolveContentUri(s: String?): String {
    var s = s
    if (s != null && s.startsWith("content://")) {
        val applicationContext = ApplicationHolder.context
        val uri: Uri = Uri.parse(s)
        s = UriPathResolver.getFilePath(applicationContext, uri)
        // A uri the resolver cannot map gives "" rather than the original uri text.
        if (s == null) {
            s = ""
        }
        return s
    }
    return s ?: ""
}

fun String.formatOrDefault(vararg args: Any?): String {
    var format: String? = null
    try {
        format = this.format(*args)
    } catch (t: Throwable) {
        LogUtil.reportError(t)
        if (SubModuleConfigHolder.getConfig().subModuleConfig.shouldThrow()) {
            throw t
        }
    }
    return format ?: this
}
