/*
 * Compose helpers that turn a State's value into a Flow, load an image painter through Coil with
 * an error placeholder, convert pixels to Dp with the current density, and run a launched effect
 * whose failures are reported instead of crashing. The functions are independent of each other and
 * share no state.
 */
package app.retry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.config.SubModuleConfigHolder
import app.i18n.MPainters
import coil3.compose.rememberAsyncImagePainter
import com.lt.dygzs.common.utils.reportError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

val State<*>.flow2: Flow<*>
    get() {
        // snapshotFlow emits the current value on collection, then again only when a snapshot
        // change makes the read value differ from the last one.
        return snapshotFlow { value }
    }

/**
 * Remembers an async image painter for [imageUrl].
 */
@Composable
fun rememberPainter(
    imageUrl: String?, errorPlaceholder: Painter? = MPainters.getLoadError(), placeholder: Painter? = null
): Painter {
    val imagePainter =
        rememberAsyncImagePainter(model = imageUrl, placeholder = placeholder, error = errorPlaceholder)
    return imagePainter
}

@Composable
fun Int.pxToDp(): Dp {
    val density = LocalDensity.current
    // The result is cached per pixel value; the density is captured on the first run for that
    // value and is not a key of the remember.
    return remember(this) {
        with(density) {
            this@pxToDp.toDp()
        }
    }
}

/**
 * LaunchedEffect that reports errors thrown by [block] instead of crashing.
 *
 * @param key restarts the effect when it changes.
 * @param block the effect to run.
 */
@Composable
fun LaunchedSafeEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(key) {
        try {
            block()
        } catch (e: Throwable) {
            // Cancellation is rethrown so the effect still stops normally when its key changes or
            // it leaves the composition.
            if (e is CancellationException) {
                throw e
            }
            e.reportError()
            // Other failures are always reported; in debug builds they are also rethrown, and in
            // release builds they are swallowed.
            if (SubModuleConfigHolder.config.subModuleConfig.isDebug) {
                throw e
            }
        }
    }
}
