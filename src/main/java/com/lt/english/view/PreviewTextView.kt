package com.lt.english.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import h1.PreviewHelper

class PreviewTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * PreviewHelper receives the inflation attributes during construction.
     */
    init {
        PreviewHelper.setup(this, context, attrs)
    }
}
