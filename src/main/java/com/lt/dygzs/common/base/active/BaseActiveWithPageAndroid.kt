package com.lt.dygzs.common.base.active

import active.ActivePage
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 带 Jetpack 支持的 ActivePage
 */
interface BaseActiveWithPageAndroid : ActivePage, HasDefaultViewModelProviderFactory, ViewModelStoreOwner, LifecycleOwner {
    /**
     * Pages expose a FragmentManager alongside the ViewModel store and lifecycle.
     */
    val fragmentManager: FragmentManager
}
