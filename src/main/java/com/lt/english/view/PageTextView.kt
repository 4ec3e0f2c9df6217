/*
 * A text view that, after every layout pass, cuts its text down to the characters that fit in its
 * visible height.
 */
package com.lt.english.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PageTextView @JvmOverloads constructor(
    context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    val lineNum
        get() = layout.getLineForVertical(height - paddingTop - paddingBottom - lineHeight)
    val charNum
        get() = layout.getLineEnd(lineNum)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        truncateToPage()
    }

    /**
     * 截断text到刚好1页
     * @return 被截断的字数
     */
    fun truncateToPage(): Int {
        val text = text
        val tv = text.subSequence(0, charNum)
        setText(tv)
        return text.length - tv.length
    }

    companion object
}
