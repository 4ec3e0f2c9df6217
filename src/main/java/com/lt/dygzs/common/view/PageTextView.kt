/*
 * After each layout pass, finds the line at the content height minus one line height and keeps the
 * text only up to that line's end.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

//把文本截断到可见高度能显示的行数以内
class PageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object

    //返回被截掉的字符数
    fun trimTextToLines(): Int {
        val text = getText()
        val trimtext = text.subSequence(0, getCharNum())
        setText(trimtext)
        return  text.length - trimtext.length
    }

    fun getCharNum(): Int {
        return layout.getLineEnd(getLineNum())
    }

    fun getLineNum(): Int {
        // Example: height 200, paddings 10 and 10, lineHeight 30 give y = 150, and the line at 150
        // is kept whole.
        return layout.getLineForVertical(height - paddingTop - paddingBottom - lineHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        trimTextToLines()
    }

}
