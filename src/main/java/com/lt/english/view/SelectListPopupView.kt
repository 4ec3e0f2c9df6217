package com.lt.english.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ListPopupWindow
import androidx.appcompat.widget.AppCompatTextView
import f1.ResUtils

class SelectListPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    var popup: ListPopupWindow? = null
    var rightDrawable: Drawable? = null
        set(value) {
            field = value
            // Placed on the end side at its own size. Start, top and bottom drawables are cleared
            // on every assignment.
            setCompoundDrawablesWithIntrinsicBounds(null, null, value, null)
        }

    init {
        // Assigned through the setter so the drawable is applied during construction.
        rightDrawable = getContext().getDrawable(2131165271)
        gravity = Gravity.CENTER_VERTICAL
        ResUtils.getDimen(2131099797, context).apply {
            // The same dimension pads left and right. Vertical padding is 0.
            setPadding(this, 0, this, 0)
        }
    }
}
