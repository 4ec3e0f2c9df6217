/*
 * Supplies composable content for a refresh layout and for a dialog, exposed as function values.
 * The dialog shows a translucent card with a "Word" label and a hand image that glide upward on an
 * endless two-second loop, with a hint text below. Pressing anywhere closes it. One animated float
 * drives both offsets: the hand moves the full distance and the label half of it.
 */
package app.studyview

import androidx.compose.ui.Modifier
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.refresh.RefreshLayoutState
import compose.dialog.BaseComposeDialog
import ui.compose.HeightSpacer
import ui.compose.content
import kotlin.math.roundToInt

object StudyView {

    // Horizontal offset is fixed, vertical offset follows the animation.
    private fun offsetFromState(x: Int, state: androidx.compose.runtime.State<Float>, density: Density): IntOffset {
        // Density is not used, and x is taken as pixels. Example: a value of -150.4 gives
        // IntOffset(x, -150).
        return IntOffset(x, state.value.roundToInt())
    }

    // Moves vertically by half of the animated distance.
    private fun centerOffset(state: androidx.compose.runtime.State<Float>, density: Density): IntOffset {
        // Rounding happens before the integer division, which truncates toward zero: -199.4 rounds
        // to -199 and becomes -99.
        return IntOffset(0, state.value.roundToInt() / 2)
    }

    /**
     * These values expose the private composables as function objects for callers that take
     * composable lambdas.
     */
    val refreshPreviewLambda: @Composable (RefreshLayoutState) -> Unit = { refreshPreview(it) }
    val refreshLambda: @Composable (RefreshLayoutState) -> Unit = { refreshContent(it) }
    val dialogLambda: @Composable (BoxScope, BaseComposeDialog) -> Unit = { scope, dialog -> dialogContent(scope, dialog) }

    @Composable
    private fun dialogContent(
        scope: BoxScope,
        dialogContent: BaseComposeDialog
    ) {
        val density = LocalDensity.current
        // The negative target makes the motion go upward, giving -200 px at density 2. It is
        // remembered without a key, so it is not recomputed if the density changes.
        val screenHalfHeight = remember {
            with(density) {
                100.dp.toPx().unaryMinus()
            }
        }
        val handSize = remember {
            // Used as the hand's horizontal pixel offset, for example 120 px at density 2.
            with(density) { 60.dp.roundToPx() }
        }
        val infiniteTransition = rememberInfiniteTransition()
        // Runs from 0 to the negative target over 2000 ms, then jumps back to 0, which is the
        // default restart mode of infiniteRepeatable.
        val state = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = screenHalfHeight,
            animationSpec = infiniteRepeatable(
                animation = tween(2000)
            )
        )

        Box(
            modifier = Modifier
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress = {
                            dialogContent.dismiss()
                        }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(108.dp, 192.dp)
                        .border(4.dp, Color.White.copy(alpha = 0.5f), RoundedCornerShape(15.dp))
                        .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(15.dp)),
                    contentAlignment = Alignment.Center
                ) {

                    // At the end of each cycle, with a -200 px target, this label sits 100 px
                    // above the card's centre while the hand is 200 px up.
                    Text(
                        "Word",
                        modifier = Modifier
                            .offset { centerOffset(state, this) },
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Spacing is given as 50, and HeightSpacer takes it in dp.
                HeightSpacer(50)

                Text(
                    LocalizedStrings.current.slideUpHint,
                    color = Color.White.copy(alpha = 0.8f),
                )
            }

            // The hand is centred in the outer Box, then shifted right by handSize and up by the
            // full animated distance.
            val modifier0 = Modifier
                .size(40.dp)
                .offset {
                    offsetFromState(handSize, state, this)
                }
            Image(painter = Painters.getHand(), "", modifier = modifier0)

        }
    }

    @Composable
    private fun refreshContent(
        refreshLayout: RefreshLayoutState
    ) {
        // Both refresh composables render the same content for the given state.
        content(refreshLayout)
    }

    @Composable
    private fun refreshPreview(
        refreshLayout: RefreshLayoutState
    ) {
        content(refreshLayout)
    }
}
