/*
 * Provides one composable lambda for a TextPagerScope receiver that draws a small pill-shaped bar.
 * A full-height box pins an 18×3 dp spacer to its bottom centre, 8 dp above the edge, filled with
 * the theme's bottom line colour. The drawing function is private, so the lambda is the only way
 * to reach it.
 */
package target

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeColorsKt
import pager.TextPagerScope

object MoreTargetComposables {

    val indicatorLambda: @Composable (TextPagerScope.() -> Unit) = {
        drawIndicatorDot()
    }

    @Composable
    private fun TextPagerScope.drawIndicatorDot() {
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before size and background, so the colour fills only the 18×3 dp area
            // and the 8 dp gap beneath it stays clear.
            Spacer(
                Modifier
                .padding(bottom = 8.dp)
                .align(Alignment.BottomCenter)
                .size(18.dp, 3.dp)
                .background(ThemeColorsKt.getBottomLineColor(), CircleShape)
            )
        }
    }

}
