/*
 * Compose modifiers for pointer input and decoration: throttled taps and clicks that remember the
 * time of the last accepted event, dragging that adds to x and y offsets held in caller-owned
 * MutableStates, a shimmer shown for VIP users, ripple-free clicks, and an alpha fade.
 * ThrottleState reads and writes such timestamps and chooses an alpha from two states. Throttling
 * compares currentTimeMillis against the stored time plus the interval.
 */
package app.retry

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.alpha
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.compose.theme.borderColor
import app.config.SubModuleConfigHolder
import app.time.Clock.currentTimeMillis
import com.lt.dygzs.common.utils.ActionGuard
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import kotlin.math.roundToInt

/** The last accepted click of a throttled control, and the fading of a card */
object ThrottleState {
    fun getLastTime(state: MutableState<Long>) = state.value

    fun setLastTime(state: MutableState<Long>, time: Long) {
        state.value = time
    }

    /**
     * When fadeState is false the card is fully transparent, whatever the value of alphaState.
     */
    fun fadeModifier(modifier: Modifier, fadeState: State<Boolean>, alphaState: State<Float>) =
        modifier.alpha(if (fadeState.value) alphaState.value else 0f)
}

// Shimmer theme used by vipShimmer
private val shimmerBrush = ShimmerTheme(
    infiniteRepeatable(tween(600, 2000, LinearEasing)),
    BlendMode.Hardlight,
    25F,
    listOf(
        borderColor.copy(alpha = .0f),
        borderColor.copy(alpha = .4f),
        borderColor.copy(alpha = .0f)
    ),
    null,
    40.dp,
)

/**
 * Taps call [onClick] at most once per [interval] milliseconds; long presses call [onLongClick].
 */
fun Modifier.throttledClick(
    key: Any = Unit,
    onClick: ((Offset) -> Unit)? = null,
    interval: Int = 500,
    onLongClick: (Offset) -> Unit
) = pointerInput(key) {
    // The timestamp lives inside the pointerInput block, so it starts again at 0 whenever key
    // changes and the block restarts; a value of 0 lets the first tap through.
    var singleActionState by mutableStateOf(0L)
    detectTapGestures(
        onLongPress = { offset -> ActionGuard.guard { onLongClick.invoke(offset) } },
        onTap = onClick?.let { block ->
            { offset: Offset ->
                val ct = currentTimeMillis()
                // With interval 500 and the last tap accepted at 1000, a tap at 1400 gives 900,
                // which is less than 1000, so it is dropped; a tap at 1500 gives 1000 and is
                // accepted.
                if (ct - interval >= singleActionState) {
                    ActionGuard.guard { block.invoke(offset) }
                    // Only accepted taps store their time, so dropped taps do not extend the wait.
                    singleActionState = ct
                }
            }
        }
    )
}

/**
 * cond defaults to the config value read at each call; when it is false, the receiver is returned
 * unchanged.
 */
fun Modifier.vipShimmer(cond: Boolean = SubModuleConfigHolder.config.isVip) = if (cond) {
    composed {
        val shimmerInstance =
            rememberShimmer(ShimmerBounds.View, shimmerBrush)
        shimmer(shimmerInstance)
    }
} else this

fun Modifier.draggableOffset(
    x: MutableState<Float>,
    y: MutableState<Float>,
    onDragEnd: (() -> Unit)? = null,
) = offset {
    // The float offsets are rounded to the nearest whole pixel.
    IntOffset(x.value.roundToInt(), y.value.roundToInt())
}.pointerInput(Unit) {
    // Both a finished drag and a cancelled drag call onDragEnd.
    detectDragGestures(
        onDragEnd = { ActionGuard.guard { onDragEnd?.invoke() } },
        onDragCancel = { ActionGuard.guard { onDragEnd?.invoke() } },
        onDrag = { change, dragAmount ->
            if (!change.isConsumed) {
                // Consuming the change stops other pointer handlers from acting on the same
                // movement; changes that are already consumed leave the offsets untouched.
                change.consume()
                x.value += dragAmount.x
                y.value += dragAmount.y
            }
        })
}

/**
 * Clickable without a ripple indication.
 */
@Composable
fun Modifier.clickableNotRipple(onClick: () -> Unit): Modifier {
    // Remembered so that one interaction source lasts across recompositions; passing null as the
    // indication removes the ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    return clickable(interactionSource, null, onClick = onClick)
}

/**
 * Clicks call [onClick] at most once per [interval] milliseconds.
 */
fun Modifier.throttleClick(interval: Int = 500, onClick: () -> Unit) = composed {
    // Each composed element keeps its own timestamp, and here it is stored before onClick runs.
    var last by remember { mutableStateOf(0L) }
    clickable {
        val ct = currentTimeMillis()
        // This uses the same check as throttledClick, so with interval 500 a click comes through
        // only when at least 500 ms have passed since the last accepted one.
        if (ct - interval >= last) {
            last = ct
            ActionGuard.guard { onClick() }
        }
    }
}
