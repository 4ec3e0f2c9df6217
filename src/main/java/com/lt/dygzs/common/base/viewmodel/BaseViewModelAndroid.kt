/*
 * ViewModel that implements ComposeScope by exposing a tag, a coroutine scope, a listener list and
 * an active flag. When the ViewModel is cleared it marks itself inactive, then runs and clears the
 * listeners and cancels the scope, reporting errors and rethrowing only when the sub-module config
 * asks.
 */
package com.lt.dygzs.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.config.SubModuleConfigHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lt.dygzs.common.utils.LogUtil
import active.ComposeScope

/**
 * 基础viewModel
 */
open class BaseViewModelAndroid(
    private var savedStateHandle: SavedStateHandle,
) : ViewModel(), ComposeScope {

    override val tag: String = this::class.java.simpleName

    override val scope: CoroutineScope = createScope()

    override val listeners = ArrayList<() -> Unit>()

    private var active = true

    override val isActive: Boolean get() {
        return active
    }

    override fun onCleared() {
        LogUtil.info("$tag#onCleared()", "viewmodel")
        super.onCleared()
        // Cleared before releaseResources so callbacks that check isActive see false.
        active = false
        releaseResources()

    }


    /**
     * 资源释放
     */
    open fun releaseResources() {
        // A throwing listener skips the remaining listeners, the clear and the scope cancel;
        // subclasses that override this must call super to keep that cleanup.
        try {
            // 必须保证执行
            listeners.forEach { it.invoke() }
            listeners.clear()
            scope.cancel()
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
        }
    }
}
