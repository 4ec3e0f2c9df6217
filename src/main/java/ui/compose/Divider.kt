package ui.compose

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier is passed through unchanged for a horizontal line; only the vertical case
 * adds sizing.
 */
@Composable
fun Line(modifier: Modifier = Modifier, horizontal: Boolean = true) {
    // A vertical line fills the available height and is 1dp wide
    Divider(
        modifier = if (horizontal) modifier else modifier.fillMaxHeight().width(1.dp)
    )
}
