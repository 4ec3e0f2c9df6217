/*
 * Sends one message to logcat and Bugly's log at info, warning or error level, splitting it into
 * numbered pieces when its UTF-8 form is too long, and reports caught exceptions to Bugly outside
 * debug builds.
 */
package com.lt.dygzs.common.utils

import android.util.Log
import app.config.config
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.proguard.p

internal const val level_i = 0

internal const val level_w = 1

internal const val level_e = 2

fun print(level: Int, tagName: String, message: String?) {
    // Null and empty messages are replaced with fixed placeholder text.
    var msg: String = message ?: "字符串为null"
    if (msg.isEmpty())
        msg = "空字符串"
    val logToBugly = !config.subModuleConfig.isDebug && config.subModuleConfig.isRelease
    if (msg.toByteArray().size <= 4050) {
        printToLogcat(level, tagName, msg, logToBugly)
        return
    }
    // 超长内容分段打印,每段不超过4050字节,tag后追加段序号
    val length = msg.length
    val builder = StringBuilder()
    var start = 0
    // For 5000 ASCII characters, piece 00 takes 4050 characters (4050 bytes, which fits) and piece
    // 01 takes the last 950; for multi-byte text the piece shrinks by 300 characters per try until
    // its bytes fit, down to 1350.
    for (index in 0..998) {
        if (start >= length) {
            return
        }
        var maxSplit = 4350
        while (maxSplit > 999) {
            maxSplit -= 300
            if (maxSplit < 1350) {
                maxSplit = 1350
            }
            val end = maxSplit + start
            builder.delete(0, builder.length)
            builder.append(msg.substring(start, if (end > length) length else end))
            if (4050 < builder.toString().toByteArray().size) {
                continue
            }
            // Tags get one leading zero below ten, giving tag00 to tag09, then tag10 onward.
            val newTag = "$tagName${if (index < 10) "0" else ""}$index"
            printToLogcat(level, newTag, builder.toString(), logToBugly)
            start = end
            break
        }
    }
}

private fun printToLogcat(level: Int, tagName: String, msg: String, logToBugly: Boolean) {
    when (level) {
        level_i -> {
            // Logcat output happens in debug builds when p.c is false, or when logToBugly is set;
            // BuglyLog gets each message at these three levels.
            if (config.subModuleConfig.isDebug && !p.c) {
                Log.i(tagName, msg)
            } else if (logToBugly) {
                Log.i(tagName, msg)
            }
            BuglyLog.i(tagName, msg)
        }

        level_w -> {
            if (config.subModuleConfig.isDebug && !p.c) {
                Log.w(tagName, msg)
            } else if (logToBugly) {
                Log.w(tagName, msg)
            }
            BuglyLog.w(tagName, msg)
        }

        level_e -> {
            if (config.subModuleConfig.isDebug && !p.c) {
                Log.e(tagName, msg)
            } else if (logToBugly) {
                Log.e(tagName, msg)
            }
            BuglyLog.e(tagName, msg)
        }
    }
}

/**
 * Debug builds skip the report entirely.
 */
fun reportCrash(e: Throwable?) = if (config.subModuleConfig.isDebug) {

} else {
    CrashReport.postCatchedException(e)
}
