/*
 * Clips a MaterialCardView to a rounded rectangle whose four corner radii are set separately. init
 * zeroes the built-in radius and replaces the background. Each setter stores a radius and
 * invalidates. onDraw rebuilds the path from the current drawing rect, clips to it and lets
 * MaterialCardView draw inside, all wrapped in eatException.
 */
package com.lt.english.view

import a1.ImageUtils.eatException
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/**
 * 支持单独设置每个角的圆角
 * 使用eatException
 */
class RadiusCardView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyle: Int = 2130903746
) : MaterialCardView(context, set, defStyle) {
    private fun getRectF(): RectF {
        getDrawingRect(drawingRect)
        return RectF(drawingRect)
    }

    private val drawingRect = Rect()
    /**
     * All entries start at zero, giving square corners until a setter runs. Each setter writes the
     * same value to both entries of a pair, so that corner is a circular arc.
     */
    private val cornerRadii = FloatArray(8)
    private val path = Path()

    init {
        radius = 0.0f
        background= ColorDrawable()
    }


    override fun onDraw(canvas: Canvas) {
        eatException {
            // The path is reset each frame because the drawing rect can change between draws.
            path.reset()
            path.addRoundRect(getRectF(), cornerRadii, Path.Direction.CW)
            // With INTERSECT, anything MaterialCardView draws outside the rounded path is cut off.
            canvas.clipPath(path, Region.Op.INTERSECT)
            super.onDraw(canvas)
        }
    }

    fun setTopLeft(radius: Float) {
        cornerRadii[0] = radius
        cornerRadii[1] = radius
        invalidate()
    }
    fun setTopRight(radius: Float) {
        cornerRadii[2] = radius
        cornerRadii[3] = radius
        invalidate()

    }
    fun setBottomLeft(radius: Float) {
        cornerRadii[4] = radius
        cornerRadii[5] = radius
        invalidate()
    }
    fun setBottomRight(radius: Float) {
        cornerRadii[6] = radius
        cornerRadii[7] = radius
        invalidate()
    }

}
