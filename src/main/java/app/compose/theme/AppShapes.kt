/*
 * Defines fixed rounded-corner sizes from 2 dp to 20 dp, plus a Material Shapes set built from
 * three of them.
 */
package app.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object AppShapes {
    // 微型圆角
    val tinyShape = RoundedCornerShape(2.dp)
    // 极小圆角
    val extraSmallShape = RoundedCornerShape(4.dp)
    // 小圆角
    val smallShape = RoundedCornerShape(5.dp)
    // 紧凑圆角
    val compactShape = RoundedCornerShape(6.dp)
    // 常规圆角
    val regularShape = RoundedCornerShape(7.dp)
    // 中等圆角
    val mediumShape = RoundedCornerShape(8.dp)
    // 大圆角
    val largeShape = RoundedCornerShape(9.dp)
    // 较大圆角
    val xLargeShape = RoundedCornerShape(10.dp)
    // 超大圆角
    val xxLargeShape = RoundedCornerShape(12.dp)
    // 巨大圆角
    val hugeShape = RoundedCornerShape(20.dp)

    /**
     * Shapes takes small, medium and large in that order, so small is 2 dp, medium 4 dp and large
     * 8 dp. Changing tinyShape therefore changes every component that uses the small shape.
     */
    val shapes = Shapes(
        // 微型圆角
        tinyShape,
        // 极小圆角
        extraSmallShape,
        // 中等圆角
        mediumShape
    )
}
