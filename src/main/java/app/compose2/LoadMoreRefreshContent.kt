/*
 * Draws the load-more footer for a RefreshLayoutState as a centered row 30dp high. When noMore is
 * false, the row holds a 20dp loading icon, a 10dp gap and the load-more text. When noMore is
 * true, it holds only the no-more-data text. The icon's rotation comes from an infinite transition
 * that runs only while the content is offset.
 */
package app.compose2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.refresh.RefreshLayoutState
import app.resources.Res
import app.resources.loading
import app.strings.RefreshStrings
import app.util.ColorPalette
import app.widget.horizontalSpace
import org.jetbrains.compose.resources.painterResource

@Composable
fun RefreshLayoutState.renderLoadMoreRefreshContent(noMore: Boolean = false) {
    // the loading icon only spins while the content is pulled out
    val rotate = when (noMore) {
        // With noMore the angle is fixed at 0f, and the icon is not drawn in that case either.
        true -> 0f
        else ->{
            // The infinite transition is only remembered while the offset is nonzero, so it leaves
            // composition at zero and starts again from 0f next time.
            if (getContentOffset() != 0f) {
                val infiniteTransition = rememberInfiniteTransition()
                // A linear 1000 ms tween with Restart gives one turn per second: at 250 ms the
                // angle is 90f, and at 1000 ms it jumps back to 0f.
                infiniteTransition.animateFloat(
                    initialValue = 0f, targetValue = 360f, animationSpec = infiniteRepeatable(
                        tween(1000, easing = LinearEasing), RepeatMode.Restart
                    )
                ).value
            } else {
                0f
            }
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(30.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and spacer are skipped together so the no-more text stays centered on its own.
        if(!noMore){
            Image(
                painter = painterResource(Res.drawable.loading),
                contentDescription = "",
                modifier = Modifier.size(20.dp).rotate(rotate),
            )
            horizontalSpace(10)
        }
        val text = when (noMore) {
            true -> RefreshStrings.noMoreDataText()
            else -> RefreshStrings.loadMoreText()
        }

        Text(text = text, color = ColorPalette.backgroundColor, fontSize = 14.sp)
    }
}
