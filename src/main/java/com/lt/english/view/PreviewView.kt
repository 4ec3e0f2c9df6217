package com.lt.english.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.lt.english.base.BaseView
import h1.PreviewHelper

@SuppressLint("CustomViewStyleable")
class PreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * PreviewHelper receives the inflation attributes while this BaseView is constructed.
     */
    init {
        PreviewHelper.setup(this, context, attrs)
    }
}
