/*
 * Resource and unit helpers. The dp and dimension helpers resolve a Context from the given one,
 * then the top of ActivityStack, then the application context, so callers may omit it. Color and
 * string lookups always use the application context.
 */
package app.retry

import android.content.Context
import android.graphics.Color
import app.common.ApplicationHolder.appContext as getApp
import app.stack.ActivityStack
import kotlin.math.roundToInt

fun Number.dpToPixels(context: Context? = null): Int = dpToPixelsFloat(context).roundToInt()

fun Number.dpToPixelsFloat(context: Context?): Float {
    // For example, 16 dp at density 2.75 gives 44.0 px, and dpToPixels rounds that to the nearest
    // Int.
    return this.toFloat() * (context ?: ActivityStack.top() ?: getApp()).resources.displayMetrics.density
}

fun getColorRes(id: Int): Int {
    return getApp().resources.getColor(id)
}

fun dimenToPixels(id: Int, context: Context?): Int = getDimenFloat(id, context).roundToInt()

fun getDimenFloat(id: Int, context: Context? = null): Float {
    return (context ?: ActivityStack.top() ?: getApp()).resources.getDimension(id)
}

fun String.parseColorString(): Int {
    // Accepts colors with or without '#', so "ff0000" becomes "#ff0000"; invalid text makes
    // Color.parseColor throw IllegalArgumentException.
    return Color.parseColor(if (this.startsWith('#')) this else "#$this")
}

fun getString2(id: Int): String {
    return getApp().resources.getString(id)
}

/** Pixels as dp at the composition's density */
@androidx.compose.runtime.Composable
fun Int.toDp(): androidx.compose.ui.unit.Dp = with(androidx.compose.ui.platform.LocalDensity.current) { this@toDp.toDp() }
