/*
 * Contract for a page offering ViewModel storage, lifecycle ownership and a fragment manager, plus
 * a list of actions to run on destruction.
 */
package com.lt.dygzs.common.base.active

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope

/**
 * 带 Jetpack 支持的 ActivePage
 */
interface BaseActiveWithPageAndroid : HasDefaultViewModelProviderFactory, ViewModelStoreOwner, LifecycleOwner {
    val className: String
    fun getLifecycleRegistry(): CoroutineScope
    val lifecycleObservers: ArrayList<*>
    fun isActive(): Boolean
    val destroyActions: ArrayList<() -> Unit>

    fun addOnDestroy(action: () -> Unit) {
        destroyActions.add(action)
    }

    fun removeOnDestroy(action: () -> Unit) {
        // ArrayList.remove drops only the first equal entry; lambdas compare by identity, so the
        // same instance that was added must be passed.
        destroyActions.remove(action)
    }

    val pageFragmentManager: FragmentManager
}
