/*
 * Computes two path strings once, when the object is first used: an app-named cache folder under
 * the external files directory, or under external storage when that is null, and the internal
 * files directory.
 */
package app.config

import android.os.Environment
import app.common.ApplicationHolder
import app.config.SubModuleConfigHolder as OthModuleConfigHolder
import java.io.File

/**
 * 应用存储路径
 */
object StoragePaths {
    @JvmStatic
    val externalCacheDir = (ApplicationHolder.context.getExternalFilesDir("") ?: Environment.getExternalStorageDirectory()).absolutePath + File.separator + OthModuleConfigHolder.config.appDirName + "/cache"

    @JvmStatic
    val internalFilesDir: String = ApplicationHolder.context.filesDir.absolutePath
}
