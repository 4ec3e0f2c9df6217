package app.config

import app.config.AppConfig.Platform as AppInfo
import app.coroutine.PlatformType
import com.lt.dygzs.common.utils.ScreenConfig

/** 获取平台名称 */
fun AppInfo.getPlatformName() = platform.label

/** 是否桌面应用 */
val AppInfo.isDesktop: Boolean
    get() = when (platform) {
        // Only these three desktop platforms count; every other platform type reports false.
        PlatformType.Windows,
        PlatformType.Linux,
        PlatformType.MacOS -> true
        else -> false
    }

/** 是否移动应用 */
val AppInfo.isMobile: Boolean
    get() = when (platform) {
        PlatformType.Android,
        PlatformType.IOS,
        PlatformType.HarmonyOS,
        PlatformType.MiniProgram -> true
        // A Web build counts as mobile only when the screen is taller than it is wide, so this
        // value can change with window size.
        PlatformType.Web -> ScreenConfig.width() < ScreenConfig.height()
        else -> false
    }

/** 是否不是移动应用 */
val AppInfo.isNotMobile get() = !isMobile

/** 是否Web应用 */
val AppInfo.isWeb get() = platform == PlatformType.Web

/** 是否Android应用 */
val AppInfo.isAndroid get() = platform == PlatformType.Android
