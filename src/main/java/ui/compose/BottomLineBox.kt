/*
 * Two overloads draw a line along the lower part of a box, behind its content: one fills the line
 * with a solid Color, the other with a Brush. The outer Box takes the caller's modifier and sizes
 * itself to the content. A decoration layer fills that box except for the bottom 3dp, and the line
 * is pinned to the bottom edge of that layer.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 底部带彩色线条的 Box
 *
 * **Note:** 与另一个BottomLineBox的效果是一样的，一个是用颜色填充，一个是用Brush渐变色填充
 *
 * @param height 线条的宽度
 * @param color 线条的填充色
 */
@Composable
fun BottomLineBox(
    height: Dp,
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // matchParentSize takes no part in measuring the parent, so this layer follows the
        // content's size. For example, content 40dp tall gives a 37dp layer, and a 2dp line spans
        // 35dp to 37dp from the top.
        Box(
            modifier = Modifier
                .padding(bottom = 3.dp)
                .matchParentSize()
        ) {
            Box(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .background(color = color)
            )
        }
        // Emitted after the decoration so the content paints over the line.
        content()
    }
}

/**
 * 底部带彩色线条的 Box
 *
 * **Note:** 与BottomLineBox的效果是一样的，一个是用颜色填充，一个是用Brush渐变色填充
 *
 * @param height 线条的宽度
 * @param lineBrush 线条的填充色
 */
@Composable
fun BottomLineBox(
    height: Dp,
    lineBrush: Brush,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // Same 3dp inset as the Color overload, so both versions place the line identically.
        Box(
            modifier = Modifier
                .padding(bottom = 3.dp)
                .matchParentSize()
        ) {
            Box(
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .background(brush = lineBrush)
            )
        }
        // Drawn last, so it sits on top of the gradient line.
        content()
    }
}
