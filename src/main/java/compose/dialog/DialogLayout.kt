/*
 * Turns a dialog's width, height and alignment into a Modifier applied inside the dialog window's
 * BoxScope. Negative Dp values act as markers: -1 dp fills the parent, -2 dp wraps content, and
 * non-negative values are fixed sizes. Preset objects cover a bottom sheet, a full-width centered
 * dialog and a wrapped centered dialog, while CustomLayout accepts any values.
 */
package compose.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity

sealed class DialogLayout(
    private val width: Dp,
    private val height: Dp,
    private val alignment: Alignment = Alignment.Center
) {
    companion object {
        // 负值作为标记：-1 填满，-2 包裹内容
        private val FILL_SIZE = (-1).dp
        private val WRAP_SIZE = (-2).dp

        fun fill(): Dp = FILL_SIZE

        fun wrap(): Dp = WRAP_SIZE
    }

    /**
     * The box is aligned first and then made clickable with no indication. Taps on the dialog body
     * are consumed here instead of reaching the dismissing background, and each tap runs
     * runSafely, which hides the keyboard.
     */
    fun BoxScope.toModifier(baseComposeActivity: BaseComposeActivity): Modifier {
        val clickAction:()-> Unit = {
            baseComposeActivity.runSafely()
        }
        var modifier = Modifier
            .align(alignment).clickable(
                interactionSource = MutableInteractionSource(),
                null,
                onClick = clickAction
            )
        // Example: 300.dp gives width(300.dp), and FILL_SIZE gives fillMaxWidth(). WRAP_SIZE or
        // any other negative value adds no width constraint, so the content decides the width.
        modifier = when {
            width >= 0.dp -> modifier.width(width)
            width == FILL_SIZE -> modifier.fillMaxWidth()
            else -> modifier
        }

        // Height follows the same rules. Bottom, for example, spans the full width with content
        // height at BottomCenter.
        modifier = when {
            height >= 0.dp -> modifier.height(height)
            height == FILL_SIZE -> modifier.fillMaxHeight()
            else -> modifier
        }

        return modifier
    }

    data object Bottom : DialogLayout(fill(), wrap(), Alignment.BottomCenter)

    /**
     * Alignment falls back to the constructor default, Center.
     */
    data object CenterVertical : DialogLayout(fill(), wrap())

    data object CenterWrapContent : DialogLayout(wrap(), wrap())

    class CustomLayout(
        width: Dp,
        height: Dp,
        alignment: Alignment
    ) : DialogLayout(width, height, alignment)
}
