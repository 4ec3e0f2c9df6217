/*
 * Dialog base that logs each lifecycle call and runs it inside ActionGuard.actionGuard. It also
 * serves as a ComposeScope with its own tag, coroutine scope and listener list. Subclasses hook in
 * through onDialogCreated, onDialogStart and onDialogStop, each run after the matching superclass
 * step. show renews the scope, and dismiss always ends up on the main thread.
 */
package com.lt.dygzs.common.base.dialog

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import active.ComposeScope
import app.core.ProcessInfo.isMainThread
import app.core.ThreadRunner.runOnMain as runOnMainThread

open class BaseDialog(
    private val a: Activity,
    themeResId: Int,
    thisName: String
) : AlertDialog(a, themeResId), ComposeScope {
    override val tag: String = thisName

    override var scope: CoroutineScope = createScope()

    override val listeners: ArrayList<() -> Unit> = ArrayList()

    @Suppress("UNUSED_EXPRESSION")
    fun showAndGet() = this.apply {
        super.show()
    }

    override fun dismiss() {
        ActionGuard.actionGuard {
            info(tag + "#dismiss()", "dialog")
            // dismiss may be called from any thread. Off the main thread, the real dismiss is
            // posted to it through runOnMainThread.
            if (isMainThread()) {
                dismissBase()
            } else {
                runOnMainThread { dismissBase() }
            }
        }
    }

    private fun dismissBase() {
        super.dismiss()
    }

    open fun onDialogCreated(savedInstanceState: Bundle?) = Unit

    open fun onDialogStart() = Unit

    open fun onDialogStop() = Unit

    override val isActive: Boolean
        get() = isShowing && !a.isFinishing && !a.isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        ActionGuard.actionGuard {
            info(tag + "#onCreate()", "dialog")
            super.onCreate(savedInstanceState)
            onDialogCreated(savedInstanceState)
        }
    }

    override fun onStart() {
        ActionGuard.actionGuard {
            info(tag + "#onStart()", "dialog")
            super.onStart()
            onDialogStart()
        }
    }

    override fun onStop() {
        ActionGuard.actionGuard {
            info(tag + "#onStop()", "dialog")
            super.onStop()
            onDialogStop()
        }
    }

    override fun show() {
        ActionGuard.actionGuard {
            // A scope that is no longer active is replaced, so coroutines launched after the
            // dialog is shown again get a live scope.
            if (!scope.isActive) {
                scope = createScope()
            }
            super.show()
        }
    }
}
