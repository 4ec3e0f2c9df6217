/*
 * Compresses the image at the given path with Luban into the external cache directory and returns
 * the first output file. On failure it reports the error and returns null, unless the sub-module
 * config asks for a rethrow.
 */
package app.audio

import app.common.ApplicationHolder
import app.config.StoragePaths
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.utils.LogUtil
import top.zibin.luban.Luban
import java.io.File

object PathResolver {

    fun resolve(path: String): File? {
        return runCatching {

            Luban.with(ApplicationHolder.context).load(path).setFocusAlpha(false).setTargetDir(
                StoragePaths.externalCacheDir
            ).get().first()
        }.onFailure {
            LogUtil.reportError(it)
            // With rethrow enabled the caller gets the exception instead of null.
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw it
            }
        }.getOrNull()
    }
}
