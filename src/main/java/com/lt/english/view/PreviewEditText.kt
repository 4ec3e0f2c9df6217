/*
 * An AppCompatEditText that defaults to the platform editTextStyle attribute and hands itself, its
 * context and its attributes to PreviewHelper.setup once constructed.
 */
package com.lt.english.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import h1.PreviewHelper

class PreviewEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle) {

    init {
        PreviewHelper.setup(this, context, attrs)
    }
}
