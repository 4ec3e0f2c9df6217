/*
 * A plain View whose only behaviour beyond View's is the ShapeAndSelectUtil call made from its
 * initializer.
 */
package com.lt.dygzs.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.audio.ShapeAndSelectUtil

@SuppressLint("CustomViewStyleable")
class PreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * ShapeAndSelectUtil receives the inflation attributes while this view is constructed.
     */
    init {
        // This runs after View's constructor, and attrs is null when the view is created in code.
        ShapeAndSelectUtil.applyShapeAndSelect(this, context, attrs)
    }
}
