/*
 * Image view that spins itself with an ObjectAnimator on the rotation property while attached and
 * enabled. The animator is created once and kept in oa. Detaching and disabling cancel it;
 * re-attaching or re-enabling start it again.
 */
package com.lt.dygzs.common.view

import app.retry.viewActivity as findActivity

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.utils.animateProperty

class MyProgressBar: AppCompatImageView {

    var oa: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach this only builds the animator (1500 and 0 to 360 degrees, repeating
        // forever) and calls no start; later attaches start it if the view is enabled.
        oa.let {
            if (null != it) {
                if (isEnabled) it.start()
            } else {
                oa = animateProperty(findActivity() as? BaseActivity, "rotation", 1500, floatArrayOf(0f, 360f)).apply {
                    repeatCount = ObjectAnimator.INFINITE
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        oa?.cancel()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // Start is skipped when no animator exists yet or it is already running.
            if(null != oa && oa?.isRunning == false) oa?.start()
        } else if (!enabled) {
            oa?.cancel()
        }
    }
}
