/*
 * Writes timestamped lines to separate error, warning and info files under app_log/log, and prunes
 * old files through ActionGuard when the object is first used. Each write takes the time on the
 * calling thread, then appends and flushes on a BackgroundRunner task. zipAndUploadLogs zips the
 * folder and uploads it, then rotateLogs empties the folders and swaps in new sinks.
 */
package com.lt.dygzs.common.utils

import app.config.StoragePaths
import app.config.config
import app.config.isWeb
import app.coroutine.cancelCurrentJob
import app.time.Clock
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.File

object LogFileManager {

    private val logDir = File(StoragePaths.internalFilesDir, "app_log/log")

    /**
     * Init blocks and property initializers run in declaration order, so this block must stay
     * above the sink fields, because it creates the folder that createSink writes into.
     */
    init {
        if (!logDir.exists()) {
            logDir.mkdirs()
        } else ActionGuard {
            logDir.listFiles()?.forEach { file ->
                // 删除7天前的日志
                if (Clock.now() - file.lastModified() >= 604800000L) {
                    file.delete()
                }
            }
        }
    }

    private var eos: BufferedSink = createSink("e")

    private var wos: BufferedSink = createSink("w")

    private var ios: BufferedSink = createSink("i")

    private fun createSink(fileName: String): BufferedSink {
        // okio's sink() opens without append, so a file with the same name is rewritten from the
        // start, beginning with a header of device info and app name.
        return File(logDir, "$fileName${Clock.now().formatTime(TimeFormat.Pattern.FileName)}.txt").run {
            if (!exists()) {
                createNewFile()
            }
            sink().buffer().also {
                it.writeUtf8("${DeviceUtils.getDeviceInfo()}\n${config.appInfo.appName}\n")
                it.flush()
            }
        }
    }

    private fun writeLogAsync(sink: () -> BufferedSink, tagName: String?, msg: String?) {
        val time = Clock.now()
        BackgroundRunner.execute {
            // The sink is fetched when the task runs, so a task that runs after rotateLogs writes
            // to the new file.
            sink().apply {
                // time % 1000 is not zero-padded, so 5 ms past a second prints as .5, not .005.
                writeUtf8("${time.formatTime(TimeFormat.Pattern.LogTime)}.${time % 1000} $tagName: $msg\n")
                flush()
            }
        }
    }

    fun writeErrorAsync(tagName: String?, msg: String?) {
        writeLogAsync(::eos, tagName, msg)
    }

    fun writeWarnAsync(tagName: String?, msg: String?) {
        writeLogAsync(::wos, tagName, msg)
    }

    fun writeInfoAsync(tagName: String?, msg: String?) {
        writeLogAsync(::ios, tagName, msg)
    }

    private suspend fun uploadLogFile(file: File) {
        val logResult = config.remoteApi.uploadLogFile(file.absolutePath).data
        warn("LogFileUtil.uploadLogFile 85 : 上传日志文件成功,文件名为:" + logResult)
        if (logResult.isNullOrEmpty()) {
            cancelCurrentJob()
        }
    }

    private fun rotateLogs() {
        // Empties every subfolder of app_log, including the zip folder that holds the archive just
        // uploaded.
        logDir.parentFile?.listFiles()?.forEach {
            it.listFiles()?.forEach { file ->
                file.delete()
            }
        }
        eos.close()
        eos = createSink("e")
        wos.close()
        wos = createSink("w")
        ios.close()
        ios = createSink("i")
    }

    suspend fun zipAndUploadLogs() {
        runSuspend {
            //上传后需要删除日志文件
            //压缩成zip文件
            if (config.subModuleConfig.isWeb) {
                return@runSuspend
            }
            // Resolves to a zip folder beside log, named by version code and time.
            val zipPath = File(logDir, "../zip/${config.appInfo.versionCode}_${Clock.now()}.zip")
            zipPath.parentFile?.apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            ZipUtils.zipFiles(logDir, zipPath, true)
            uploadLogFile(zipPath)
            rotateLogs()
        }
    }
}
