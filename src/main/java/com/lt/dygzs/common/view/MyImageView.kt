/*
 * Image view that catches any Exception thrown while the base class draws and reports it with
 * reportError. It then swallows the exception unless requireConfig() on the sub-module config
 * returns true, in which case it rethrows it.
 */
package com.lt.dygzs.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.config.SubModuleConfigHolder

import com.lt.dygzs.common.utils.reportError

open class MyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas);
        } catch (e: Exception) {
            e.reportError()
            if (!SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) return
            throw e
        }
    }

}
