/*
 * Passes a click to onDebouncedClick only if at least interval milliseconds have passed since the
 * last click it passed on.
 */
package app.fragment

import android.view.View

abstract class DebouncedClickListener(private val interval: Int) : View.OnClickListener {
    private var lastClickTime = 0L
    final override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - interval >= lastClickTime) {
            onDebouncedClick(v)
            lastClickTime = time
        }
    }
    abstract fun onDebouncedClick(v: View)
}
