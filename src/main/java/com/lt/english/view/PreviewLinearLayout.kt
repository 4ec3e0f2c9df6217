package com.lt.english.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import h1.PreviewHelper

/**
 * Inflation attributes go to PreviewHelper during construction, before callers touch the view.
 */
@SuppressLint("CustomViewStyleable")
class PreviewLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        PreviewHelper.setup(this, context, attrs)
    }
}
