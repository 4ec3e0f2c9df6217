/*
 * Compresses a file or a directory tree into a single ZIP file. zipFiles opens the output stream
 * and wraps any failure in a RuntimeException, while addToZip recurses, writing files as entries
 * and walking directories. keepPath decides entry names. With it, each name carries the folder
 * chain starting from the source's own name. Without it, each file gets only its own name, so
 * same-named files in different folders collide as duplicate entries and ZipOutputStream throws.
 */
package com.lt.dygzs.common.utils

import app.coroutine.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * 添加文件或目录到ZIP中
     */
    private fun addToZip(file: File, zos: ZipOutputStream, zipEntryName: String, keepPath: Boolean) {
        // Each read copies at most 2048 bytes into the current entry.
        val buffer = ByteArray(2048)

        if (file.isFile) {
            // 添加文件到ZIP
            zos.putNextEntry(ZipEntry(zipEntryName))
            val fis = FileInputStream(file)
            var length = -1
            while ((fis.read(buffer).also { length = it }) != -1) {
                zos.write(buffer, 0, length)
            }
            zos.closeEntry()
            IOUtils.closeQuietly(fis)
        } else {
            // 递归处理子文件和子目录
            val subFiles = file.listFiles()

            if (subFiles != null && subFiles.isNotEmpty()) {
                for (subFile in subFiles) {
                    if (keepPath) {
                        // Example: a source folder "logs" with keepPath yields "logs/a.txt" and
                        // "logs/sub/b.txt"; without it, "a.txt" and "b.txt".
                        addToZip(subFile, zos, zipEntryName + "/" + subFile.name, keepPath)
                    } else {
                        addToZip(subFile, zos, subFile.name, keepPath)
                    }
                }
            } else if (keepPath) {
                // 空目录
                zos.putNextEntry(ZipEntry("$zipEntryName/"))
                zos.closeEntry()
            }
        }
    }

    /**
     * 使用ZipOutputStream生成ZIP文件
     *
     * @param sourceFile 要压缩的文件或目录
     * @param out        生成的ZIP文件
     * @param keepPath   是否保留路径
     */
    fun zipFiles(sourceFile: File, out: File, keepPath: Boolean) {
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(FileOutputStream(out))
            addToZip(sourceFile, zos, sourceFile.name, keepPath)
        } catch (e: Exception) {
            // IO and ZIP errors both surface as a RuntimeException with the cause attached, and
            // out may already be partly written.
            throw RuntimeException("zip error from ZipUtils",e)
        } finally {
            // Closing the ZipOutputStream finishes the archive by writing its central directory,
            // so this runs on both the success and failure paths.
            IOUtils.closeQuietly(zos)
        }
    }
}
