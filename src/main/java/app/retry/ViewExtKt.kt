package app.retry

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lt.dygzs.common.base.activity.BaseActivity

/**
 * Unwraps ContextWrapper layers until an Activity is reached.
 */
fun Context.asActivity(): Activity? {
    var rtt = this
    // Stops at the first Activity or at a context that wraps nothing further.
    while (rtt !is Activity && rtt is ContextWrapper) {
        rtt = rtt.baseContext
    }
    return rtt as Activity
}

/**
 * @param visible true for View.VISIBLE, false for View.GONE
 */
fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so the view also gives up its layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.getBaseActivity(): BaseActivity {
    return this.context.contextToBaseActivity()
}

fun Context.contextToBaseActivity(): BaseActivity {
    // Throws if the unwrapped context is not a BaseActivity.
    return this.asActivity() as BaseActivity
}

fun View.viewActivity() = context.asActivity()
