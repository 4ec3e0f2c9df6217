package com.lt.dygzs.common.utils

import android.content.res.Resources

/** The screen's size in pixels and its density. */
object ScreenConfig {
    val instance: ScreenConfig get() = this

    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun density(): Float = Resources.getSystem().displayMetrics.density

    fun screenWidth(): Int = width()

    /** Where a page starts and ends its slide: one screen width to the right */
    fun getBackgroundAlpha(): Float = width().toFloat()
}
