package app.retry

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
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
    return rtt as? Activity
}

/**
 * @param visible true for View.VISIBLE, false for View.GONE
 */
fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so the view also gives up its layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets a rounded background from "colour-radiusDp", such as "#CCFFB319-5" */
fun setBackgroundFromData(view: View, data: String) {
    val color = android.graphics.Color.parseColor(data.substringBefore('-'))
    val radius = data.substringAfter('-', "0").toFloat() * view.resources.displayMetrics.density
    view.background = android.graphics.drawable.GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}

fun show(view: View) = view.setVisible(true)

fun hide(view: View) = view.setVisible(false)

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

/** A visible view is the one a reveal hides */
val View.isHiding: Boolean get() = visibility == View.VISIBLE

/** The coroutine scope of the view's lifecycle owner */
val View.viewScope: kotlinx.coroutines.CoroutineScope
    get() = findViewTreeLifecycleOwner()?.lifecycleScope ?: kotlinx.coroutines.MainScope()
