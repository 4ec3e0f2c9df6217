/*
 * Shows short messages either as a centered long Toast or, when the system Toast is in use but
 * notifications are off, as a Snackbar on the top BaseActivity's root view. Both paths move to the
 * main thread through runOnMainThread when called from another thread. The system-Toast decision
 * is computed lazily once. The notification check is cached until resetNotificationsCache clears
 * it. currentToast holds the last Toast so that a new message cancels it instead of queuing behind
 * it.
 */
package com.lt.dygzs.common.utils

import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.lt.dygzs.common.base.activity.BaseActivity
import app.stack.ActivityStack
import app.common.ApplicationHolder
import app.core.ProcessInfo
import app.core.ThreadRunner.runOnMain as runOnMainThread

object ToastUtils {
    /** 缓存通知权限结果，为 null 时重新查询。 */
    private var notificationsEnabledCache: Boolean? = null

    /**
     * Read and written only on the main thread, inside showToast.
     */
    private var currentToast: Toast? = null

    /** 是否使用系统 Toast，只判定一次并缓存。 */
    private val useSystemToastLazy = lazy { isSystemToastSupported() }

    @JvmStatic
    fun show(message: String?) = showToast(message)

    fun showToast(message: String?) {
        LogUtil.info(message, "showToast")
        if (message == null || message.isEmpty()) {
            return
        }
        // The Snackbar is chosen only when the system Toast is in use and notifications are off;
        // in every other case a Toast is shown.
        if (isSystemToastEnabled() && !areNotificationsEnabled()) {
            showSnackbar(message);
        } else {
            if (ProcessInfo.isMainThread()) {
                currentToast?.cancel()
                currentToast = createToast(message)
                currentToast?.show()
            } else {
                runOnMainThread {
                    currentToast?.cancel()
                    currentToast = createToast(message)
                    currentToast?.show()
                }
            }
        }
    }

    /** 按系统版本和品牌判定是否使用系统 Toast。 */
    private fun isSystemToastSupported(): Boolean {
        // Android 10 及以上不使用系统Toast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false
        }
        // Example: below Q on a device where none of the four VersionCheck brand tests match, this
        // returns true and system Toasts are used.
        return !VersionCheck.isMiui() && !VersionCheck.isHuawei() && !VersionCheck.isOppo() && !VersionCheck.isVivo()
    }

    private fun isSystemToastEnabled(): Boolean {
        return useSystemToastLazy.value
    }

    private fun getRootViewGroup(): ViewGroup? {
        val activity=ActivityStack.top()
        if (activity is BaseActivity) {
            // Only BaseActivity exposes rootView, so for any other top activity, or none,
            // showSnackbar shows nothing and the message is dropped.
            return activity.rootView
        }
        return null
    }

    //========================System Toast==========================

    private fun createToast(message: String): Toast {
        val toast: Toast = Toast.makeText(ApplicationHolder.appContext(), message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        return toast
    }

    //========================System Simulate Toast==========================

    //将Toast换成SnackBar显示
    fun showSnackbar(message: String?) {
        if (message != null && message.isNotEmpty()) {
            if ((ProcessInfo.isMainThread())) {
                getRootViewGroup()?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                        .show()
                }
            } else {
                runOnMainThread {
                    getRootViewGroup()?.let {
                        Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * 查询通知权限是否开启，首次查询后缓存结果。
     */
    fun areNotificationsEnabled(): Boolean {
        notificationsEnabledCache?.let { return it }
        // The result is kept until resetNotificationsCache runs, so a later permission change is
        // not seen before then.
        val enabled = PermissionManager.areNotificationsEnabled2(ApplicationHolder.appContext())
        notificationsEnabledCache = enabled
        return enabled
    }

    /**
     * 清除通知权限缓存，下次 [areNotificationsEnabled] 会重新查询。
     */
    fun resetNotificationsCache() {
        notificationsEnabledCache = null
    }


}
