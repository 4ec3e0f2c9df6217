/*
 * Draws a two-state toggle whose track color and thumb position animate over 200 ms when checked
 * changes. It keeps no state of its own: a click reports the negated value through
 * onCheckedChange, and the thumb moves only after the caller passes the new checked back in.
 */
package ui.compose

import app.compose.theme.AppShapes
import app.compose.theme.accentColor
import app.compose.theme.errorColor
import app.compose.theme.infoColor
import app.retry.throttleClick
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun MSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {

    val backgroundColor by  animateColorAsState(
        targetValue = if (checked) errorColor  else infoColor,
        animationSpec = tween(200)
    )

    // 22 dp is the 44 dp track minus the 20 dp thumb minus 2 dp, leaving a 2 dp gap at either end.
    val offsetValue by  animateDpAsState(
        targetValue = if (checked) 22.dp else 2.dp,
        animationSpec = tween(200)
    )


    // Clipping before background keeps the track color inside the shape.
    Box(
        modifier = modifier
            .clip(AppShapes.xxLargeShape)
            .size(44.dp, 24.dp)
            .background(backgroundColor)
            .throttleClick { onCheckedChange(!checked) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The 2 dp vertical offset centers the thumb, since 2 + 20 + 2 equals the 24 dp track
        // height.
        Spacer(
            modifier = Modifier
                .offset(offsetValue,2.dp)
                .size(20.dp)
                .background(accentColor, shape = CircleShape)
        )
    }


}
