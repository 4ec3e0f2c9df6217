package app.audio

import app.error.ModifierFactory
import app.config.StoragePaths
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.utils.LogUtil
import top.zibin.luban.Luban
import java.io.File

object PathResolver {

    fun resolve(path: String): File? {
        return runCatching {

            // Any failure is logged and yields null, including an empty result list from first().
            // Failures are rethrown only when the sub-module config asks for it.
            Luban.with(ModifierFactory.appContext()).load(path).setFocusAlpha(false).setTargetDir(
                StoragePaths.getExternalCacheDir()
            ).get().first()
        }.onFailure {
            LogUtil.reportError(it)
            if (SubModuleConfigHolder.getConfig().subModuleConfig().rethrowErrors()) {
                throw it
            }
        }.getOrNull()
    }
}
