/*
 * Adds a transparent strip 15dp wide and full height that turns horizontal drags into a swipe-back
 * for the activity held in activityState. Each drag step moves the activity's alphaAnimatable by
 * the drag amount, never below 0. windowCanScroll is reset at drag start and decided once the
 * value passes a third of the screen width. On release the activity either animates to full screen
 * width and handles back, or springs back to 0. A cancelled drag also returns to 0. Nothing is
 * shown unless the activity exists and its session is active.
 */
package ui.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ScreenConfig
import kotlin.math.max
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier

@Composable
fun sideslipView(activityState: State<BaseComposeActivity?>) {
    if (activityState.value?.isSessionActive() != true) return
    val scope = rememberCoroutineScope()
    // windowCanScroll has three states: null means undecided for this drag, true allows back to
    // complete on release, and false makes later drag steps be ignored until the next drag starts.
    var windowCanScroll: Boolean? = remember { null }
    // 增加一个宽为15的透明view，用于拖动
    Spacer(
        modifier = Modifier.fillMaxHeight().width(15.dp).pointerInput(Unit) {
            detectHorizontalDragGestures(
                onDragStart = {
                    windowCanScroll = null
                },
                onDragEnd = {
                    scope.launch {
                        val target = activityState.value ?: return@launch
                        val screenWidth = ScreenConfig.instance.screenWidth()
                        // With a screen width of 1080, a release with the value above 360
                        // completes back only if a drag step already set windowCanScroll to true;
                        // otherwise the activity slides back.
                        if (windowCanScroll == true && target.alphaAnimatable.value > screenWidth / 3) {
                            target.alphaAnimatable.animateTo(screenWidth.toFloat())
                            target.handleBack()
                        } else {
                            target.alphaAnimatable.animateTo(0f)
                        }
                    }
                },
                onDragCancel = {
                    scope.launch {
                        activityState.value?.alphaAnimatable?.animateTo(0f)
                    }
                },
                onHorizontalDrag = { change: PointerInputChange, dragAmount: Float ->
                    if (change.isConsumed) return@detectHorizontalDragGestures
                    if (windowCanScroll == false) return@detectHorizontalDragGestures
                    change.consume()
                    scope.launch {
                        val target = activityState.value ?: return@launch
                        target.alphaAnimatable.snapTo(max(0f, target.alphaAnimatable.value + dragAmount))
                        if (windowCanScroll == null && target.alphaAnimatable.value > ScreenConfig.instance.screenWidth() / 3) {
                            // The decision is made only once per drag, on the first step past the
                            // threshold, and it depends on disableBackOnHandle.
                            if (target.disableBackOnHandle()) {
                                windowCanScroll = false
                                target.alphaAnimatable.animateTo(0f)
                            } else {
                                windowCanScroll = true
                            }
                        }
                    }
                }
            )
        }
    )
}
