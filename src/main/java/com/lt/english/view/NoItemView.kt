/*
 * A vertical, centred LinearLayout holding an ImageView above a TextView, exposed as iv and tv for
 * callers to fill.
 */
package com.lt.english.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class NoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    val iv = ImageView(context)
    val tv = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iv)
        addView(tv)
    }
}
