/*
 * Public logging entry points: info, warn and error each write to the matching log file unless the
 * build is web, then pass the message to print with its level. reportError logs a stack trace and,
 * unless e is a CancellationException or report is false, passes it to reportCrash. The LogUtil
 * object and the String and Throwable extensions forward to these functions.
 */
package com.lt.dygzs.common.utils

import app.config.config
import app.config.isWeb
import java.util.concurrent.CancellationException

private const val tag = "lllttte"

fun info(msg: String?, tagName: String = "lllttti") {
    if (!config.subModuleConfig.isWeb) {
        LogFileManager.writeInfoAsync(tagName, msg)
    }
    print(level_i, tagName, msg)
}

fun error(msg: String?, tagName: String = tag) {
    if (!config.subModuleConfig.isWeb) {
        LogFileManager.writeErrorAsync(tagName, msg)
    }
    print(level_e, tagName, msg)
}

fun warn(msg: String?, tagName: String = "llltttw") {
    if (!config.subModuleConfig.isWeb) {
        LogFileManager.writeWarnAsync(tagName, msg)
    }
    print(level_w, tagName, msg)
}

@Suppress("unused")
fun errorException(e: Throwable?) {
    reportError(e)
}

fun errorMessage(msg: String?) {
    error(msg)
}

/**
 * 可以方便地拼接多个对象
 */
fun errorWithArgs(message: String?, vararg messageAny: Any?) {
    // A null message starts empty and each argument is added after a space, so errorWithArgs("id",
    // 3, null) logs "id 3 null".
    val msg = StringBuilder(message ?: "")
    for (o in messageAny) {
        msg.append(" ").append(o.toString())
    }
    error(msg.toString())
}

@Suppress("BooleanMethodIsAlwaysInverted")
//可以禁止崩溃上报
fun reportError(e: Throwable?, tagName: String = tag, report: Boolean = true) {
    error("\n*****************\n${e?.stackTraceToString()}", tagName)
    //取消异常默认作为正常流程
    if (e is CancellationException) {
        return
    }
    if (report) {
        reportCrash(e)
    }
}

fun warnException(e: Throwable?) {
    warnThrowable(e)
}

fun warnMessage(msg: String?) {
    warn(msg)
}

fun warnThrowable(e: Throwable?, tagName: String = "llltttw") {
    warn(e?.stackTraceToString(), tagName)
}

/** The log functions above, called as LogUtil.x */
object LogUtil {
    fun info(msg: String?, tagName: String = "lllttti") = com.lt.dygzs.common.utils.info(msg, tagName)
    fun v(msg: String?) = info(msg)
    fun debug(msg: String?) = info(msg)
    fun logMessage(msg: String?) = info(msg)
    fun error(msg: String?) = com.lt.dygzs.common.utils.error(msg)
    fun errorMessage(msg: String?) = com.lt.dygzs.common.utils.errorMessage(msg)
    fun reportError(e: Throwable?) = com.lt.dygzs.common.utils.reportError(e)
    fun warn(msg: String?, tagName: String) = com.lt.dygzs.common.utils.warn(msg, tagName)

    /** Reports the error; a debug build also shows it as a toast when showToast is true */
    fun reportError(e: Throwable?, showToast: Boolean) {
        reportError(e)
        // This checks appInfo.isDebug, not the subModuleConfig flag used elsewhere.
        if (showToast && app.config.config.appInfo.isDebug) ToastUtils.showToast(e?.message)
    }
    fun warnThrowable(e: Throwable?) = com.lt.dygzs.common.utils.warnThrowable(e)
    @JvmStatic fun warnException(e: Throwable?) = com.lt.dygzs.common.utils.warnException(e)
    @JvmStatic fun warnMessage(msg: String?) = com.lt.dygzs.common.utils.warnMessage(msg)
    /**
     * Catches every Throwable, cancellation included, so a null result can mean either a failure
     * or a block that returned null.
     */
    fun <T> runCatching(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        reportError(e)
        null
    }
}

fun Throwable.reportError() = reportError(this)

/**
 * Without a distinct JVM name this would compile to the same static signature as
 * errorMessage(String?) and clash.
 */
@JvmName("errorMessageOf")
fun String.errorMessage() = errorMessage(this)

@JvmName("warnMessageOf")
fun String.warnMessage() = warnMessage(this)

@JvmName("debugMessageOf")
fun String.debug() = info(this)
