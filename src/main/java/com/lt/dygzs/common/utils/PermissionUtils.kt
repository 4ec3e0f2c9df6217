package com.lt.dygzs.common.utils

import app.config.ModuleConfigHolder
import app.retry.format
import app.stack.ActivityHolder
import com.lt.dygzs.common.base.activity.BaseActivity

/**
 * Settings are launched only when the dialog result is true, and only if the top activity is a
 * BaseActivity.
 */
private fun PermissionBase.onPermissionResult(granted: Boolean) {
    if (granted) {
        val activity = ActivityHolder.ActivityStack.top() as? BaseActivity ?: return
        PermissionManager.launchSettingsForResult(activity, null, this)
    }
}

fun PermissionBase.requestPermission(permission: PermissionRequest) {
    // The dialog needs the top compose activity; without one the request is dropped silently.
    val activity = ActivityHolder.ComposeActivityStack.top() ?: return
    PermissionManager.showPermissionDialog(
        activity,
        ModuleConfigHolder.config.texts().permissionDialogFormat().format(permission.explain())
    ) {
        onPermissionResult(it)
    }
}
