/*
 * An AppCompatTextView whose construction ends with a call into ShapeAndSelectUtil with itself,
 * its context and its attributes.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.audio.ShapeAndSelectUtil

class PreviewTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * ShapeAndSelectUtil receives the inflation attributes during construction.
     */
    init {
        // An instance built in code with the @JvmOverloads defaults passes null attrs here.
        ShapeAndSelectUtil.applyShapeAndSelect(this, context, attrs)
    }
}
