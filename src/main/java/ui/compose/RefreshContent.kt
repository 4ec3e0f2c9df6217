/*
 * Draws the pull-to-refresh header from the layout state. While the refresh state is Refreshing,
 * it shows the loading image spinning without end. In any other state, it shows a still arrow
 * image, turned by whether the layout sits at the bottom edge.
 */
package ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.refresh.RefreshLayoutState
import app.refresh.RefreshState
import app.util.ComposePosition
import com.lt.dygzs.common.R

/** The refresh header: an arrow pointing away from the pulled edge, spinning while it refreshes. */
@Composable
fun content(refreshLayoutState: RefreshLayoutState) {
    // Both images share a 20 dp size inside 5 dp padding, so switching state keeps the header's
    // footprint the same.
    val modifier = Modifier.padding(5.dp).size(20.dp)
    if (refreshLayoutState.refreshState().value == RefreshState.Refreshing) {
        // One full turn takes 1000 ms with linear easing, so the spin keeps an even speed across
        // each loop.
        val angle = rememberInfiniteTransition().animateFloat(0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing)))
        Image(painterResource(R.drawable.compose_views_refresh_layout_loading), "", modifier.rotate(angle.value))
    } else {
        val up = refreshLayoutState.getComposePositionState().value == ComposePosition.Bottom
        Image(painterResource(R.drawable.compose_views_refresh_layout_arrow), "", modifier.rotate(if (up) 180f else 0f))
    }
}
