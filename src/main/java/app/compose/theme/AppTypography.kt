/*
 * Defines fixed text sizes from 11 sp to 32 sp and a Material Typography whose body1 and body2 use
 * the 14 and 15 sp sizes.
 */
package app.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The sizes are plain constants, but typography calls getHighlightColor once, when this object is
 * first initialised, and keeps that colour.
 */
object AppTypography {
    // === 字号系统 ===

    // 极小字
    val textSizeXs: TextUnit = 11.sp
    // 小字
    val textSizeS: TextUnit = 12.sp
    // 偏小正文
    val textSizeSm: TextUnit = 13.sp
    // 默认正文字号
    val textSizeMd: TextUnit = 14.sp
    // 加强正文字号
    val textSizeLg: TextUnit = 15.sp
    val textSizeXl: TextUnit = 16.sp
    val textSizeXxl: TextUnit = 18.sp
    val textSizeXxxl: TextUnit = 20.sp
    val textSizeDisplay: TextUnit = 24.sp
    val textSizeHero: TextUnit = 32.sp

    // 文字风格
    val typography = Typography(
        body1 = TextStyle(color = getHighlightColor(), fontSize = textSizeMd),
        body2 = TextStyle(color = getHighlightColor(), fontSize = textSizeLg),
    )
}
