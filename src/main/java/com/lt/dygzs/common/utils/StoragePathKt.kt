/*
 * Builds a directory path under the external storage root and creates the directory if missing;
 * path is appended as is, so "/logs" gives root + "/logs".
 */
package com.lt.dygzs.common.utils

import android.os.Environment
import java.io.File

    /**
         * 在外部存储根目录后拼接 [path]，确保该目录存在并返回其绝对路径；
         * 外部存储未挂载时返回 null。
         */
    fun ensureExternalDir(path:String): String? {
        var ret=""
        if (Environment.getExternalStorageState()== Environment.MEDIA_MOUNTED) {
            ret = Environment.getExternalStorageDirectory().absolutePath+path
            val dir = File(ret)
            if (!dir.exists()) dir.mkdirs()
        }

        return ret.ifEmpty { null }
    }
