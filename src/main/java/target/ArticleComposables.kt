/*
 * Provides two composable content lambdas for article screens. One fills a box with the localized
 * article label, and the other fills a row with a button caption. Each lambda defines a local
 * composable and calls it once, so a caller can pass the lambda directly as slot content.
 */
package target

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.getHighlightColor
import app.i18n.LocalizedStrings
import ui.compose.Text16Weighted

object ArticleComposables {

    val bottomLineLambda: @Composable BoxScope.() -> Unit = {

        @Composable
        fun BoxScope.bottomLineBox() {
            // The 50 dp minimum width keeps even a short label at least that wide. The colour
            // comes from the theme's highlight.
            Text(
                text = LocalizedStrings.current.articleLabel,
                modifier = Modifier.run { defaultMinSize(minWidth = 50.dp) },
                color = getHighlightColor(),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }

        bottomLineBox()

    }

    /**
     * The button label is fixed Chinese text and is not taken from LocalizedStrings.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {

        @Composable
        fun RowScope.buttonContent() {
            Text16Weighted(text = "设置目标")
        }

        buttonContent()

    }

}
