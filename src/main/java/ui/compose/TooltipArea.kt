/*
 * Wraps content in a Box whose tap runs onTap. When showTooltip is true, a long press opens a
 * centered dialog showing the tips text over the activity at the top of ComposeActivityStack.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.stack.ComposeActivityStack
import app.retry.throttledClick
import app.compose.theme.AppShapes.shapes
import compose.dialog.showDialog

/**
 * 一个显示提示的组合对象
 * @param tips 提示文本
 * @param modifier Modifier
 * @param onTap 点击事件回调方法
 * @param showTooltip 默认true 用于控制是否显示提示对话框
 * @param content 被视图内容
 */
@Composable
fun TooltipWithText(
    tips: String,
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
    showTooltip: Boolean = true,
    content: @Composable () -> Unit
) {
    // The tap position is dropped because onTap takes no arguments.
    val onClick: (Offset) -> Unit = { onTap() }
    val onLongClick: (Offset) -> Unit = { offset ->
        if (showTooltip) {
            val activity = ComposeActivityStack.top()
            // With no activity on the stack, the long press does nothing.
            if (activity != null) {
                showDialog(
                    activity,
                    offset = DpOffset.Zero,
                    alignment = Alignment.Center
                ) {
                    // Width is capped at 300dp so long tips wrap. Padding comes after background,
                    // so the 8dp gap is inside the gray shape.
                    Text(
                        text = tips,
                        modifier = Modifier
                            .widthIn(max = 300.dp)
                            .background(Color.LightGray, shapes.large)
                            .padding(8.dp)
                    )
                }
            }
        }
    }
    // Both handlers are attached through throttledClick on the caller's modifier.
    Box(
        modifier = modifier.throttledClick(onClick = onClick, onLongClick = onLongClick)
    ) {
        content()
    }
}
