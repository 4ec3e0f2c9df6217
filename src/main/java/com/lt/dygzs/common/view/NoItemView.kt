/*
 * Vertical LinearLayout that centers an ImageView above a TextView, added in that order; both are
 * public as iv and tv, so callers fill in the picture and message.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class NoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val iv = ImageView(context)
    val tv = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iv)
        addView(tv)
    }
}
