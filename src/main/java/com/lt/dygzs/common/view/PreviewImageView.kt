/*
 * Extends MyImageView and, once the superclass constructor has run, passes the view and its
 * inflation attributes to ShapeAndSelectUtil.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet
import app.audio.ShapeAndSelectUtil

class PreviewImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MyImageView(context, attrs, defStyle) {

    init {
        ShapeAndSelectUtil.applyShapeAndSelect(this, context, attrs)
    }
}
