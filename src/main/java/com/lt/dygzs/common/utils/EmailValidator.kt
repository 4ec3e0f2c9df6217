/*
 * Checks whether text looks like an email address with a regular expression; null or empty input
 * is always rejected.
 */
package com.lt.dygzs.common.utils

import java.util.HashMap
import java.util.regex.Pattern

object EmailValidator {

    fun isValidEmail(cs: CharSequence?): Boolean {
        // 正则表达式：验证邮箱
        return matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", cs)
    }

    private val patternCache: HashMap<String, Pattern> = HashMap()

    fun matches(regex: String, cs: CharSequence?): Boolean {
        // Null or empty input returns false without running the regex.
        if (cs != null && cs.isNotEmpty()) {
            return Regex(regex).matches(cs)
        }
        return false
    }
}
