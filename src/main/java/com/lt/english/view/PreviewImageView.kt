package com.lt.english.view

import android.content.Context
import android.util.AttributeSet
import h1.PreviewHelper

class PreviewImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MyImageView(context, attrs, defStyle) {

    /**
     * Same setup as the other Preview views, on top of MyImageView.
     */
    init {
        PreviewHelper.setup(this, context, attrs)
    }
}
