/*
 * Inflates a ViewBinding whose class comes from the activity's first type argument and uses its
 * root as the content view. BaseActivity.onCreate calls createContentView before bindViews, so
 * binding is set when initBinding runs on it.
 */
package com.lt.dygzs.common.base.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import app.retry.inflateBinding
import app.retry.superTypeArguments
import com.lt.dygzs.common.R
import com.lt.dygzs.common.utils.KeyboardUtil

@StabilityInferred(parameters = 0)
abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB

    abstract fun VB.initBinding(savedInstanceState: Bundle?)

    final override fun createContentView(savedInstanceState: Bundle?): View {
        // first() throws if superTypeArguments() yields nothing.
        val bindingClass = superTypeArguments().first() as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.inflateBinding(null, layoutInflater) as VB
        return binding.root
    }

    override val rootView: ViewGroup
        get() {
            findViewById<View>(R.id.root)?.let { rootView -> if (rootView is ViewGroup) return rootView }
            // Guarded with isInitialized because rootView can be read before onCreate assigns
            // binding; the lookup order is the root id, then the binding root, then the content
            // frame.
            if (::binding.isInitialized) { binding.root.let { bindingRoot -> if (bindingRoot is ViewGroup) return bindingRoot } }
            return (findViewById<ViewGroup>(android.R.id.content)).let { content ->
                if (content.childCount > 0) { content.getChildAt(0).let { childView -> if (childView is ViewGroup) return childView } }
                return content
            }
        }

    final override fun bindViews(savedInstanceState: Bundle?) { binding.initBinding(savedInstanceState) }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Non-null events go to KeyboardUtil first, then through BaseActivity's dispatch and its
        // error handling.
        ev?.let { KeyboardUtil.handleTouchEvent(this, it) }
        return super.dispatchTouchEvent(ev)
    }
}
