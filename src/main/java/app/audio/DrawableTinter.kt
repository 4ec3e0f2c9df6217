/*
 * Makes a tinted copy of a drawable: a new instance from its constant state, mutated so the color
 * filter stays off drawables sharing that state; null input or missing state yields null.
 */
package app.audio

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object DrawableTinter {
    /**
     * Tint一个Drawable资源
     *
     * @param drawable 图标资源
     * @param color    颜色值
     * @return Drawable
     */
    fun tintDrawable(drawable: Drawable?, color: Int, mode: PorterDuff.Mode): Drawable? {
        if (drawable != null) {
            val state = drawable.constantState ?: return null
            val newDrawable = state.newDrawable()?.mutate()
            newDrawable?.colorFilter = PorterDuffColorFilter(color, mode)
            return newDrawable
        } else {
            return null
        }
    }
}
