/*
 * Holds one composable lambda that adds an 8.dp TopStatusBar inside a column, reused instead of
 * rebuilt on each use.
 */
package review

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ui.compose.TopStatusBar

// WordMMA 中缓存为单例的 composable lambda
internal object WordMMASingletons {
    val columnSpacerLambda: @Composable ColumnScope.() -> Unit = {
        TopStatusBar(8.dp)
    }
}
