package com.lt.dygzs.common.utils

import app.stack.LocaleUtils
import app.stack.readLanguage

/** The app's settings, applied once at start: the saved language. */
object AppSettings {
    /**
     * This runs on the object's first access, so the language is read once per process.
     */
    init {
        LocaleUtils.readLanguage()
    }
}
