/*
 * Directory helpers that create missing folders and return the receiver for chaining;
 * ensureParentDirectory reports failures and rethrows only when configured.
 */
package app.retry

import app.config.getConfig
import com.lt.dygzs.common.utils.reportError
import java.io.File

fun String.ensureDirectoryFromPath(): File {
    return File(this).ensureDirectory()
}

fun File.ensureDirectory(): File {
    if (!exists()) {
        mkdirs()
    } else if (!isDirectory) {
        delete()
        mkdirs()
    }
    return this
}

fun File.ensureParentDirectory(): File {
    try {
        if (!exists()) {
            if (parentFile == null || !parentFile!!.exists()) {
                parentFile?.mkdirs()
            }
        }
    } catch (e: Throwable) {
        reportError(e)
        // 按配置决定是否继续抛出异常
        if (getConfig().settings.shouldThrow()) throw e
    }
    return this
}
