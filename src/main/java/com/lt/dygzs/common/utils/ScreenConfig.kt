package com.lt.dygzs.common.utils

import android.content.res.Resources

/** The screen's size in pixels and its density. */
object ScreenConfig {
    /**
     * Gives Java callers a handle to the object.
     */
    val instance: ScreenConfig get() = this

    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * 0 means no Compose density has been set yet, and density() then falls back to the system
     * value.
     */
    private var composeDensity = 0f

    fun density(): Float = if (composeDensity > 0f) composeDensity else Resources.getSystem().displayMetrics.density

    /** The density the Compose tree draws with */
    fun setDensity(density: Float) {
        composeDensity = density
    }

    fun screenWidth(): Int = width()

    /** Where a page starts and ends its slide: one screen width to the right */
    fun getBackgroundAlpha(): Float = width().toFloat()
}
