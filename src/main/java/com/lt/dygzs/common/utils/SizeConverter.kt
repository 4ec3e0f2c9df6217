package com.lt.dygzs.common.utils

import androidx.compose.ui.unit.Dp

/**
 * Converts pixels by dividing by density. For example, 1080 px at density 3.0 gives 360 dp.
 */
object SizeConverter {
    /**
     * 将像素宽度转换为密度无关像素
     * @return Dp 值
     */
    @JvmStatic
    fun ScreenConfig.toDpWidth(): Dp = Dp(width() / density())

    /**
     * 将像素高度转换为密度无关像素
     * @return Dp 值
     */
    @JvmStatic
    fun ScreenConfig.toDpHeight(): Dp = Dp(height() / density())
}
