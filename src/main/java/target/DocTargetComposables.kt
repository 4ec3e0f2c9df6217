/*
 * Supplies the two composable slots for the document target screen: a bold, highlighted heading at
 * least 50 dp wide for a box slot, and a Text16Weighted label for a button row. The private
 * builders are reachable only through the two public lambda fields, which callers pass in as
 * content.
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

object DocTargetComposables {
    @Composable
    private fun BoxScope.bottomLineContent() {
        Text(
            text = LocalizedStrings.current.documentFile,
            modifier = Modifier.defaultMinSize(minWidth = Dp(50f)),
            color = highlightColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
    @Composable
    private fun RowScope.selectLocalFileButton() {
        Text16Weighted(text = "选择本地文件")
    }

    /**
     * Kept as values so that every caller is handed the same lambda instance, and the receivers
     * limit each one to its matching scope.
     */
    val boxContent: @Composable BoxScope.() -> Unit = { bottomLineContent() }
    val rowContent: @Composable RowScope.() -> Unit = { selectLocalFileButton() }
}
