/*
 * LTRecyclerView subclass that adds the three standard view constructors and public holders for a
 * PageUtil, an item list and an optional load-success callback.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.util.AttributeSet
import com.lt.ltviewsx.lt_recyclerview.LTRecyclerView
import util.PageUtil

class HttpLtRecyclerView : LTRecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pageUtil: PageUtil
    var mList: ArrayList<Any> = ArrayList()
    /**
     * Null unless a caller sets it.
     */
    var httpLoadSuccess: (() -> Unit)? = null


}
