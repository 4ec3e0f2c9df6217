/*
 * Extends LTRecyclerView with three public holders that callers fill: a PageUtil, an item list and
 * an optional callback.
 */
package com.lt.english.view

import a1.PageUtil
import android.content.Context
import android.util.AttributeSet
import com.lt.ltviewsx.lt_recyclerview.LTRecyclerView

class HttpLtRecyclerView : LTRecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var pageUtil: PageUtil<Int>
    var mList = ArrayList<Any>()
    var httpLoadSuccess: (() -> Unit)? = null
}
