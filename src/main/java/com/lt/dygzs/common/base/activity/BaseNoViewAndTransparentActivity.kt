package com.lt.dygzs.common.base.activity

import android.os.Bundle

/** A page with no view of its own (its theme is see-through) that starts its work in [onInit] */
abstract class BaseNoViewAndTransparentActivity : BaseActivity() {
    abstract fun onInit(savedInstanceState: Bundle?)

    /**
     * No content view is set.
     */
    override fun createContentView(savedInstanceState: Bundle?): Any? = null

    /**
     * onInit runs at the point where views would be bound.
     */
    override fun bindViews(savedInstanceState: Bundle?) = onInit(savedInstanceState)
}
