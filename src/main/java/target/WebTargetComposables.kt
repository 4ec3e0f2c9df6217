/*
 * Supplies the two composable slots for the web target screen: a bold, highlighted heading at
 * least 50 dp wide for the underline box, and a Text16Weighted label for the button row.
 * WebTargetActivity passes the public lambda fields as content, and the private builders are
 * reachable only through them.
 */
package target

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.compose.theme.highlightColor
import app.i18n.LocalizedStrings
import ui.compose.Text16Weighted

object WebTargetComposables {
    @Composable
    private fun BoxScope.bottomLineContent() {
        Text(
            text = LocalizedStrings.current.website,
            modifier = Modifier.defaultMinSize(minWidth = Dp(50f)),
            color = highlightColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
    @Composable
    private fun RowScope.setTargetButton() {
        Text16Weighted(text = "设置目标")
    }

    /**
     * Kept as values so that every composition is handed the same lambda instance, and the
     * BoxScope receiver limits it to box content such as BottomLineBox.
     */
    val bottomContent: @Composable BoxScope.() -> Unit = { bottomLineContent() }
    val rowContent: @Composable RowScope.() -> Unit = { setTargetButton() }
}
