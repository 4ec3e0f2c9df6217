/*
 * Animates dialog content with a fade and a vertical slide, 150 ms on enter and 100 ms on exit.
 * Both transitions are driven by one Compose state flag held by the instance. animate sets the
 * flag true from a LaunchedEffect, so the content plays its enter transition on first composition.
 * exitDelay sets the flag false and suspends only part of the exit time. The slide distance comes
 * from slideSize: two sentinel values give half the content height, and any other value is scaled
 * by the screen density.
 */
package compose.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.utils.ScreenConfig
import kotlinx.coroutines.delay

class FadeSlideDialogAnimation(
    private val slideSize: Int,
    private val offsetX: Dp = 0.dp,
    private val offsetY: Dp = 0.dp,
) : DialogAnimation {
    private val enterDuration = 150
    private val exitDuration = 100
    /**
     * This is Compose state, so setting it from exitDelay recomposes AnimatedVisibility and starts
     * the exit.
     */
    private var visibleState by mutableStateOf(false)

    private val enter = fadeIn(
        animationSpec = tween(
            durationMillis = enterDuration,
            easing = FastOutLinearInEasing,
        ),
    ) + slideInVertically(
        animationSpec = tween(
            durationMillis = enterDuration,
            easing = FastOutLinearInEasing,
        ),
        initialOffsetY = { enterSlideOffset(it) },
    )
    private val exit = fadeOut(
        animationSpec = tween(
            durationMillis = exitDuration,
            easing = LinearOutSlowInEasing,
        ),
    ) + slideOutVertically(
        animationSpec = tween(
            durationMillis = exitDuration,
            easing = LinearOutSlowInEasing,
        ),
        targetOffsetY = { exitSlideOffset(it) },
    )

    // Int.MAX_VALUE and Int.MIN_VALUE slide by half the height, downward or upward; other sizes are scaled
    private fun enterSlideOffset(fullHeight: Int): Int {
        // For example, with slideSize 20 and density 3.0 the offset is 60 px, and a positive
        // offset starts the content below its resting place.
        return when (slideSize) {
            Int.MAX_VALUE -> fullHeight / 2
            Int.MIN_VALUE -> -fullHeight / 2
            else -> (slideSize * ScreenConfig.density()).toInt()
        }
    }

    /**
     * This matches the enter offset, so the content leaves toward the side it came in from.
     */
    private fun exitSlideOffset(fullHeight: Int): Int {
        return when (slideSize) {
            Int.MAX_VALUE -> fullHeight / 2
            Int.MIN_VALUE -> -fullHeight / 2
            else -> (slideSize * ScreenConfig.density()).toInt()
        }
    }

    suspend override fun exitDelay() {
        visibleState = false
        // The delay is 100 * 0.75 = 75 ms, so the caller resumes before the 100 ms exit animation
        // has finished.
        delay((exitDuration * 0.75).toLong())
    }

    @Composable
    override fun BoxScope.animate(content: @Composable (BoxScope.() -> Unit)) {
        // The flag starts false and turns true only after composition, which is what makes
        // AnimatedVisibility run the enter transition instead of showing the content at once.
        LaunchedEffect(this@FadeSlideDialogAnimation) {
            visibleState = true
        }
        // The offset moves the whole animated box by a fixed amount on top of the slide.
        AnimatedVisibility(
            visibleState, Modifier.offset(offsetX, offsetY),
            enter = enter,
            exit = exit,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    }
}
