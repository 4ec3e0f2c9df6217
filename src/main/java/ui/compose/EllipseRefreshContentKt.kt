/*
 * Draws a 5dp black dot inside EllipseRefreshContent that pulses and slides back and forth while
 * the layout's refresh state is anything other than Stop. Pixel sizes come from the current
 * density, and three animations drive the dot's alpha, x and y. All three share a one-second
 * reverse-repeating tween, so they stay in step and the dot moves along one straight diagonal
 * segment.
 */
package ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.refresh.RefreshLayoutState
import app.refresh.RefreshState
import app.refresh2.EllipseRefreshContent
import kotlin.math.roundToInt

@Composable
fun RefreshLayoutState.HuaweiEllipseRefreshContent() {
    val density = LocalDensity.current
    // Rounded to whole pixels, so at density 1 the 2.5dp padding becomes 3px.
    val padding = remember { with(density) { 2.5f.dp.roundToPx().toFloat() } }
    val radius = remember { with(density) { 20.dp.roundToPx().toFloat() } }
    val halfRadius = radius / 2
    // With radius 20px, halfRadius is 10 and miniRadius is 5, so the offset runs x from -13 to 13
    // and y from -5 to 5, centred on the box.
    val miniRadius = radius / 4
    EllipseRefreshContent { _ ->
        if (this@HuaweiEllipseRefreshContent.refreshState().value != RefreshState.Stop) {
            // The transition exists only while refreshing, so each new refresh starts the cycle
            // again from alpha 1 at the left end.
            val infiniteAnim = rememberInfiniteTransition()
            // 透明度
            val alpha by infiniteAnim.animateFloat(
                1f,
                0.6f,
                infiniteRepeatable(
                    animation = tween(durationMillis = 1000),
                    repeatMode = RepeatMode.Reverse
                )
            )
            // x
            val x by infiniteAnim.animateFloat(
                -padding,
                radius + padding,
                infiniteRepeatable(
                    animation = tween(durationMillis = 1000),
                    repeatMode = RepeatMode.Reverse
                )
            )
            // y
            val y by infiniteAnim.animateFloat(
                0f,
                halfRadius,
                infiniteRepeatable(
                    animation = tween(durationMillis = 1000),
                    repeatMode = RepeatMode.Reverse
                )
            )
            // x and y are read inside the offset lambda, so their changes are applied at layout
            // time in pixels.
            Spacer(
                modifier = Modifier
                    .size(5.dp)
                    .align(Alignment.Center)
                    .offset { IntOffset(x = (x - halfRadius).roundToInt(), y = (y - miniRadius).roundToInt()) }
                    .background(color = Color.Black.copy(alpha = alpha), shape = CircleShape)
            )
        }
    }
}
