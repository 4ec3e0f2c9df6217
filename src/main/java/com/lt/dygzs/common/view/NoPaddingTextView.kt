/*
 * Text view whose size and drawing follow the tight pixel box of its text drawn as one line,
 * without the font padding a TextView usually reserves. measureText fills the shared bounds
 * rectangle from Paint.getTextBounds. onMeasure sizes the view from that box, and onDraw replaces
 * the base drawing with the text shifted to start at the top-left corner.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import app.config.SubModuleConfigHolder

import com.lt.dygzs.common.utils.reportError

class NoPaddingTextView : AppCompatTextView {

    private val paint: Paint = getPaint()
    private val bounds = Rect()

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    private fun measureText(): String {
        val text = text.toString()
        val textLength = text.length;
        paint.getTextBounds(text, 0, textLength, bounds)
        if (textLength == 0) {
            // With empty text the width is forced to zero.
            bounds.right = bounds.left
        }
        return text
    }

    private fun drawText(canvas: Canvas) {
        val text = measureText()
        val left = bounds.left
        val bottom = bounds.bottom
        bounds.offset(-bounds.left, -bounds.top)
        paint.setAntiAlias(true)
        paint.setColor(currentTextColor)
        // Example: bounds left 2, top -30, bottom 8 around the baseline become 0, 0 and 38 after
        // the offset, so x = -2 and baseline y = 38 - 8 = 30, putting the glyph top at 0.
        canvas.drawText(text, -left.toFloat(), (bounds.bottom - bottom).toFloat(), paint)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            drawText(canvas)
        } catch (e: Throwable) {
            e.reportError()
            if (!SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) return
            throw e
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureText()
        // Replaces the size from super.onMeasure with the glyph box, 38 high in the example above.
        setMeasuredDimension(bounds.right - bounds.left, -bounds.top + bounds.bottom);
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
