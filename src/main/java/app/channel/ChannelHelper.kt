package app.channel

import android.content.pm.PackageManager
import app.core.ModifierFactory

/**
 * 获取当前的渠道信息
 */
object ChannelHelper {
    /**
     * Cached after the first successful lookup only. The "default" fallback from a missing package
     * is not cached, so later calls retry.
     */
    private var cachedChannel: String? = null

    fun getChannel(): String {
        cachedChannel?.let { return it }

        try {
            val appInfo = ModifierFactory.getAppContext().packageManager
                .getApplicationInfo(
                    ModifierFactory.getAppContext().packageName,
                    PackageManager.GET_META_DATA
                )
            // A missing UMENG_CHANNEL entry falls back to "default". A null metaData bundle also
            // falls back to "default".
            val channel = appInfo.metaData?.getString("UMENG_CHANNEL") ?: "default"
            cachedChannel = channel
            return channel
        } catch (e: PackageManager.NameNotFoundException) {
            return "default"
        }
    }
}
