/*
 * Spins an image view endlessly while it is attached and enabled. The rotation animator is built
 * on the first attach, kept in oa and restarted on later attaches. Detaching or disabling cancels
 * it.
 */
package com.lt.english.view

import a1.AnimatorUtils
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lt.english.base.BaseActivity
import f1.ContextUtils

class MyProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    var oa: ObjectAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (oa == null) {
            oa =
                AnimatorUtils.animateProperty(
                    this,
                    ContextUtils.activity(this) as? BaseActivity,
                    "rotation",
                    1500L,
                    0f,
                    360f
                ).apply {
                    this.repeatCount = ValueAnimator.INFINITE
                }
        } else {
            // A re-attach resumes the spin only when the view is enabled.
            if (isEnabled) oa?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        oa?.cancel()
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // This skips a null oa before the first attach, since null == false is false. It also
            // skips an animator that is already running.
            if (oa?.isRunning == false) {
                oa?.start()
                return
            }
        }
        if (!enabled) oa?.cancel()
    }
}
