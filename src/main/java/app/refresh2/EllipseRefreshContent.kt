/*
 * Draws a circle-bordered box whose length grows with the refresh layout's content offset. The box
 * is centred in a strip that runs along the refresh axis. Optional slots let callers add content
 * inside the ellipse or around it.
 */
package app.refresh2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.refresh.RefreshLayoutState
import kotlin.math.abs

private val defaultEllipseSize = 20.dp

@Composable
fun RefreshLayoutState.EllipseRefreshContent(
    size: Dp = defaultEllipseSize,
    color: Color = Color.Black,
    outerContent: (@Composable BoxScope.(RefreshLayoutState) -> Unit)? = null,
    innerContent: (@Composable BoxScope.(RefreshLayoutState) -> Unit)? = null
) {
    // The key is the state object itself, not its value, so orientation is read again only when a
    // different state instance is returned.
    val horizontal = remember(getComposePositionState()) { getComposePositionState().value.isHorizontal() }
    val density = LocalDensity.current
    // The ellipse's length is the absolute offset minus halfSize, capped at size. With size 20dp,
    // an offset of 30dp gives 10dp and an offset of 50dp gives 20dp.
    val halfSize = remember(size) { size / 2 }
    // This padding sits on both ends of the strip along the refresh axis.
    val quarterSize = remember(size) { size / 4 }
    Box(
        if (horizontal) Modifier
            .fillMaxHeight()
            .padding(horizontal = quarterSize)
        else Modifier
            .fillMaxWidth()
            .padding(vertical = quarterSize)
    ) {
        // The ellipse stretches with the refresh offset, but never beyond size
        Box(
            (if (horizontal) Modifier
                .height(size)
                .width((with(density) { abs(getRefreshContentOffset()).toDp() } - halfSize).coerceAtMost(size))
            else Modifier
                .width(size)
                .height((with(density) { abs(getRefreshContentOffset()).toDp() } - halfSize).coerceAtMost(size)))
                .border(BorderStroke(2.dp, color), CircleShape)
                .align(Alignment.Center)
        ) {
            // Inner content is laid out inside the ellipse box and receives this same state.
            innerContent?.invoke(this, this@EllipseRefreshContent)
        }
        // Outer content is placed after the ellipse in the outer box, so it draws on top of it.
        outerContent?.invoke(this, this@EllipseRefreshContent)
    }
}
