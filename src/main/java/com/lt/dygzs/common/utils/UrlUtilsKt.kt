/*
 * Appends the app's language code as a query parameter, using & when the URL already contains ?,
 * so "a?x=1" becomes "a?x=1&language=en".
 */
package com.lt.dygzs.common.utils

import app.stack.LocaleUtils
import app.stack.readLanguage

/**
 * 将 URL 添加 language=xx（当前应用语言代码）。
 */
fun BrowserHelper.appendLanguageParam(url: String): String {
    val sep = if (url.contains("?")) "&" else "?"
    return "$url${sep}language=${LocaleUtils.readLanguage().code}"
}
