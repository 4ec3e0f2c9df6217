package com.lt.dygzs.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.audio.ShapeAndSelectUtil

/**
 * Inflation attributes go to ShapeAndSelectUtil during construction, before callers touch the view.
 */
@SuppressLint("CustomViewStyleable")
class PreviewLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        ShapeAndSelectUtil.applyShapeAndSelect(this, context, attrs)
    }
}
