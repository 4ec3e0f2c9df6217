package app.math

import kotlin.math.sqrt

object FloatMath {
    /** The length of the diagonal of a w by h box */
    @JvmStatic
    fun hypot(w: Int, h: Int): Float = sqrt((w.toFloat() * w + h.toFloat() * h))

    @JvmStatic
    fun max(a: Float, b: Float): Float = kotlin.math.max(a, b)

    /**
     * coerceIn throws when min is greater than max.
     */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
