/*
 * Wraps Compose's FlowRow so callers pass spacing and alignment as plain values. The horizontal
 * pair becomes the arrangement within a row, and the vertical pair becomes the arrangement between
 * wrapped rows.
 */
package app.compose.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Children laid out in rows that wrap, each row aligned by [horizontalAlignment] */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowLayout(
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalAlignment: Alignment.Vertical,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    content: @Composable () -> Unit,
) {
    // The positional arguments follow FlowRow's order: modifier, then horizontalArrangement, then
    // verticalArrangement.
    FlowRow(
        modifier,
        Arrangement.spacedBy(horizontalSpacing, horizontalAlignment),
        Arrangement.spacedBy(verticalSpacing, verticalAlignment),
    ) { content() }
}
