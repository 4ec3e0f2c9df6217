package com.lt.dygzs.common.utils

import android.os.Build

/** Which maker's system the device runs. */
object VersionCheck {
    /**
     * lowercase() makes "Xiaomi" and "XIAOMI" match alike. Honor devices count as Huawei.
     */
    private fun maker(): String = Build.MANUFACTURER.lowercase()

    fun isMiui(): Boolean = maker() == "xiaomi"

    fun isHuawei(): Boolean = maker() == "huawei" || maker() == "honor"

    fun isOppo(): Boolean = maker() == "oppo"

    fun isVivo(): Boolean = maker() == "vivo"

    /** A system whose permission settings page is its own */
    fun isSpecialRom(): Boolean = isMiui() || isHuawei() || isOppo() || isVivo()
}
