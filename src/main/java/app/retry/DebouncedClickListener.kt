/*
 * Adapts the debounce base class to a lambda, so that clicks passing the delay call callback with
 * the bound view.
 */
package app.retry

import android.view.View
import app.fragment.DebouncedClickListener as DebounceBase

class DebouncedClickListener(
    debounceDelay: Int,
    private val callback: (View) -> Unit,
    private val view: View
) : DebounceBase(debounceDelay) {
    // 回调传入的是构造时绑定的 view，而非被点击的 v
    override fun onDebouncedClick(v: View) {
        callback.invoke(view)
    }
}
