/*
 * Declares a ConstraintLayout subclass that adds one thing: it hands itself, its context and its
 * inflation attributes to ShapeAndSelectUtil.
 */
package com.lt.dygzs.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.ShapeAndSelectUtil

/**
 * Inflation attributes go to ShapeAndSelectUtil during construction, before callers touch the view.
 */
@SuppressLint("CustomViewStyleable")
class PreviewConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    init {
        // The init block runs after the ConstraintLayout constructor returns, so the superclass
        // has already processed attrs. For an instance built in code, attrs is null.
        ShapeAndSelectUtil.applyShapeAndSelect(this, context, attrs)
    }
}
