/*
 * Builds an activity's content view from the ViewBinding class given as its type argument, then
 * hands that binding to subclasses through onBindingReady. createContentView must run before
 * initData, because initData reads binding. The activity also finds its content container through
 * a chain of fallbacks, and it passes every non-null touch event to TouchHelper before normal
 * dispatch.
 */
package com.lt.english.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lt.english.R
import ext.genericTypes
import ext.inflateBinding
import ext.toClass
import utils.TouchHelper

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

  lateinit var binding: VB

  // 自动推断ViewBinding类型，无需手动传class
  final override fun createContentView(savedInstanceState: Bundle?): View {
    // 获取泛型VB的class
    val vbClass = toClass(genericTypes(this).first()) as Class<VB>

    // 创建ViewBinding
    binding = inflateBinding(vbClass, null, layoutInflater) as VB
    return binding.root
  }

  final override fun initData(savedInstanceState: Bundle?) =
    binding.onBindingReady(savedInstanceState)

  abstract fun VB.onBindingReady(savedInstanceState: Bundle?)

  override val contentContainer: ViewGroup
    get() {
      (findViewById<View>(R.id.lt_root) as? ViewGroup)?.let { return it }
      // The container can be requested before createContentView has run. In that case the binding
      // is skipped instead of read, which would throw.
      if (::binding.isInitialized) {
        (binding.root as? ViewGroup)?.let { return it }
      }
      val contentView = findViewById<ViewGroup>(android.R.id.content)
      if (contentView.childCount > 0) {
        (contentView.getChildAt(0) as? ViewGroup)?.let { return it }
      }
      return contentView
    }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev != null) {
      TouchHelper.onTouch(this, ev)
    }
    return super.dispatchTouchEvent(ev)
  }
}
