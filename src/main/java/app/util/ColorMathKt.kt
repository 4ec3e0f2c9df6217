/*
 * Clamp and linear-interpolation helpers; lerpColor blends each channel, alpha included,
 * separately through lerpfun.
 */
package app.util

import androidx.compose.ui.graphics.Color

fun Int.clamp(min: Int, max: Int): Int {
    // With min > max the result is always min: 5.clamp(8, 3) gives maxOf(8, 3) = 8.
    return maxOf(min, minOf(this, max))
}

fun Float.clamp(min: Float, max: Float): Float {
    return maxOf(min, minOf(this, max))
}

/**
 * fraction is not clamped, so values outside 0..1 extrapolate; 0.5 between 2 and 6 gives 4.
 */
fun lerpfun(fraction: Float, start: Float, stop: Float): Float {
    return if (start == stop) {
        return start
    } else {
        start + (stop - start) * fraction
    }
}

fun lerpColor(fraction: Float, start: Color, stop: Color): Color {
    val newAlpha = lerpfun(fraction, start.alpha, stop.alpha)
    return Color(
        red = lerpfun(fraction, start.red, stop.red),
        green = lerpfun(fraction, start.green, stop.green),
        blue = lerpfun(fraction, start.blue, stop.blue),
        alpha = newAlpha,
    )
}
