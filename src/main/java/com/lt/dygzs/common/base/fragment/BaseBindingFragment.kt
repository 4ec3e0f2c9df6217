package com.lt.dygzs.common.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.retry.inflateBinding
import app.retry.superTypeArguments

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    private var _binding: VB? = null

    final override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing is bound if the view was not created through createContentView.
        _binding?.let { bindView(it, savedInstanceState) }
    }

    abstract fun bindView(binding: VB, savedInstanceState: Bundle?)

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
        // Drops the binding with the view so it is not kept past onDestroyView.
        _binding = null
    }

    // The binding class is taken from the first generic type argument of the subclass.
    @Suppress("UNCHECKED_CAST")
    final override fun createContentView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Any {
        // The subclass must be declared with its ViewBinding type as the first type argument, for
        // example BaseBindingFragment<SomeBinding>.
        val binding = (superTypeArguments().first() as Class<*>).inflateBinding(container, inflater) as VB
        this._binding = binding

        return binding.root
    }
}
